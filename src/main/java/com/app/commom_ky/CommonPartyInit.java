/*
 * Prepares the SDK's shared state from the Application. init stores the application context in a
 * static field, registers the app with ActivityStack, sets up the HTTP client and starts the
 * remote config request, whose result reaches the callback. sdkActive and initAdjust set the
 * context only if it is still null, so they work whether or not init ran first.
 */
package com.app.commom_ky;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;

/**
 * SDK公共初始化：上下文、网络、远程配置、激活
 */
public class CommonPartyInit {
    /**
     * Holds the application context, not an Activity, so this static reference does not keep a
     * finished screen alive.
     */
    public static Context mContext;
    public static boolean isLoginSuccess = false;

    /**
     * 初始化网络并拉取SDK配置，结果通过 callback 返回
     */
    public static void init(Application application, OnSDKConfigCallback callback) {
        mContext = application.getApplicationContext();
        ActivityStack.register(application);
        OkHttpInit.init(application);
        new SDKConfigPresenter(callback).SDKInit();
    }

    /**
     * SDK激活上报
     */
    public static void sdkActive(Application application, OnSDKConfigCallback callback) {
        if (mContext == null) {
            mContext = application.getApplicationContext();
        }
        new SDKConfigPresenter(callback).SDKActive();
    }

    /**
     * Application 启动时调用（EU 状态已确定之后）：记录页面栈并启动 Adjust，
     * app token 取 adjust.properties 的 app_token
     */
    public static void initAdjust(Application application) {
        if (mContext == null) {
            mContext = application.getApplicationContext();
        }
        ActivityStack.register(application);
        String appToken = MetaUtils.getAdjustParam(application, "app_token");
        // The production environment makes Adjust treat the tracked data as live.
        AdjustConfig config = new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }
}
