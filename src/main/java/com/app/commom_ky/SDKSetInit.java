package com.app.commom_ky;

/**
 * SDK配置状态
 */
public class SDKSetInit {
    /**
     * sdkInit 配置是否已成功返回
     */
    public static boolean isConfig = false;
}
