// Stand-in for the Mintegral SDK (not served on Maven Central): SDK-wide settings.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static String DEVELOPER_CUSTOM_PACKAGE = "";
}
