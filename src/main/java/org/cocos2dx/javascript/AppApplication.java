/*
 * Application that hands itself to the SDK at base-context attach and again in onCreate, then
 * gives NativeMgr the application context.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.app.common_mg.SolmeRaSdk;

public class AppApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SolmeRaSdk.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SolmeRaSdk.setHwApplication(this);
        NativeMgr.onCreate(this);
    }
}
