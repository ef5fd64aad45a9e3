/*
 * Forwards encryptToBase64String unchanged to XXTEA, so both produce identical output.
 */
package com.app.commom_ky.utils.xxtea;

/**
 * 与 XXTEA 相同的算法（Object 参数那一路使用）
 */
public class XXTEAs {
    public static String encryptToBase64String(String data, String key) {
        return XXTEA.encryptToBase64String(data, key);
    }
}
