package com.app.commom_ky.utils.xxtea;

import java.util.Map;

public class SignatureKeyUtilz {
    public static final String SIGNATURE = "YOUR_SIGNATURE_SECRET_Z";

    private static String getSignatureKey(String currentTime) {
        String signatureKey;
        String temp = SIGNATURE + currentTime;
        signatureKey = MD5Utils.MD5(temp);
        return signatureKey;
    }

    public static String getOByXXTea(Map<String, Object> map, String currentTime){
        String result;
        String testStr = mapToSafeSign(map);
        String key = null;
        key = getSignatureKey(currentTime);

        result =XXTEAs.encryptToBase64String(testStr, key);

        return result;
    }

    public static String getCurrentTime(){
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String mapToSafeSign(Map<String, Object> map) {
        return MD5Util.getSafeSign(map);
    }
}
