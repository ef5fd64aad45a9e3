/*
 * Builds a signature by turning the map into a sign string with MD5Utils.getSafeSign, then
 * encrypting it with XXTEA to Base64 under a key that is the MD5 of SIGNATURE joined with a
 * Unix-seconds timestamp.
 */
package com.app.commom_ky.utils.xxtea;

import java.util.Map;

public class SignatureKeyUtil {
    public static final String SIGNATURE = "YOUR_SIGNATURE_SECRET";

    public static String getSignatureKey(String currentTime) {
        return MD5Utils.MD5(SIGNATURE + currentTime);
    }

    public static String getOByXXTea(Map<String, String> map, String currentTime) {
        String plainText = mapToSafeSign(map);
        String key = getSignatureKey(currentTime);
        return XXTEA.encryptToBase64String(plainText, key);
    }

    public static String getCurrentTime(){
        // Whole seconds: 1700000000123 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String mapToSafeSign(Map<String, String> map) {
        return MD5Utils.getSafeSign(map);
    }
}
