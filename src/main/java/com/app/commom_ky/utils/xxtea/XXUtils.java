/*
 * Builds a new two-entry map from String-valued parameters: "t" holds SignatureKeyUtil's current
 * time string, and "o" holds getOByXXTea's result for the parameters and that time.
 */
package com.app.commom_ky.utils.xxtea;

import java.util.HashMap;
import java.util.Map;

public class XXUtils {
    public static Map<String, String> getXXTEAMap(Map<String, String> paramsMap) {
        // Read once so that the value passed into getOByXXTea is the same one stored under "t".
        String time = SignatureKeyUtil.getCurrentTime();
        String encrypted = SignatureKeyUtil.getOByXXTea(paramsMap, time);
        Map<String, String> xxtMap = new HashMap<>();
        xxtMap.put("t", time);
        xxtMap.put("o", encrypted);
        return xxtMap;
    }
}
