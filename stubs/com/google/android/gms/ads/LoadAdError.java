// Stand-in for Google Mobile Ads (not served on Maven Central): an error while loading an ad (the stand-in never fails, so none is made).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
