// Stand-in for OkGo 3 (not served on Maven Central): cache modes; the stand-in keeps no cache, so every mode asks the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
