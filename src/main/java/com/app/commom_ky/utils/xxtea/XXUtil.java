/*
 * Builds a new two-entry map from Object-valued parameters: "t" holds SignatureKeyUtilz's current
 * time string, and "o" holds getOByXXTea's result for the parameters and that time.
 */
package com.app.commom_ky.utils.xxtea;

import java.util.HashMap;
import java.util.Map;

public class XXUtil {
    public static Map<String, Object> getXXTEAMap(Map<String, Object> paramsMap) {
        // Read once so that the value passed into getOByXXTea is the same one stored under "t".
        String time = SignatureKeyUtilz.getCurrentTime();
        String encrypted = SignatureKeyUtilz.getOByXXTea(paramsMap, time);
        Map<String, Object> xxtMap = new HashMap<>();
        xxtMap.put("t", time);
        xxtMap.put("o", encrypted);
        return xxtMap;
    }
}
