// Stand-in for LINE SDK 5 (not served on Maven Central): outcome codes of a LINE call.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
