// Stand-in for Google Mobile Ads (not served on Maven Central): the state handed over when initialization completes.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
