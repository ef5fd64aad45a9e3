/*
 * Defines a platform SDK bridge. It covers lifecycle forwarding (two onCreate overloads, activity
 * result, window focus, touch), login and logout with result hooks, user and account updates,
 * payment with a status hook, device id, channel config, and a flow prompt tagged with a callback
 * id.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

public interface INative {
    String getDeviceId();
    void login();
    void onLogin(int status,String userInfo);
    void logout();
    void onCreate(Activity activity);
    void onCreate(Application application);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);
    void dispatchTouchEvent(MotionEvent event);

    String getChannelConfig();
    void onUserRegister(String userInfo);
    void onUserUpdate(String userInfo);
    void updateAccount(String type, String data);
    void pay(String data);
    void onPayStatus(int status);

    void showFlow(String message, String callbackId);
}
