/*
 * Fixed OkGo request settings, readable only through getters; no method here changes them after
 * construction.
 */
package com.app.commom_ky.http.util;

import com.lzy.okgo.cache.CacheMode;

/**
 * OkGo 全局请求配置
 */
public class RequestConfig {
    // 缓存永不过期（不使用缓存时无影响）
    private long cacheTime = -1;
    // 连接失败时的重试次数
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }
}
