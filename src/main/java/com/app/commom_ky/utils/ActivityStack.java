/*
 * Keeps a list of live activities in which the most recently created, resumed, or
 * first-seen-on-start activity is last, so getTopActivity returns it. register hooks the
 * Application lifecycle callbacks that feed the list, and every read and write locks the list
 * itself.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity，最后显示的在栈顶
 */
public class ActivityStack {
    /**
     * Ordered oldest to newest; moveToTop keeps each activity in it at most once.
     */
    private static final List<Activity> mActivities = new ArrayList<>();
    private static Application registeredApplication;

    /**
     * 注册生命周期监听，每个 Application 只注册一次
     */
    public static void register(Application application) {
        // Compared by identity: the same Application is skipped, while a different one is recorded
        // and gets its own callback.
        if (registeredApplication == application) {
            return;
        }
        registeredApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 注册晚于 onCreate 时在这里补记
                if (!mActivities.contains(activity)) {
                    moveToTop(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            // Paused and stopped activities stay in the list; only destruction removes them, so
            // the top entry can be a stopped activity.
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (mActivities) {
                    mActivities.remove(activity);
                }
            }
        });
    }

    private static void moveToTop(Activity activity) {
        synchronized (mActivities) {
            // Removing first prevents a duplicate entry when an activity that is already listed is
            // resumed again.
            mActivities.remove(activity);
            mActivities.add(activity);
        }
    }

    /**
     * 栈顶 Activity，没有时返回 null
     */
    public static Activity getTopActivity() {
        synchronized (mActivities) {
            if (mActivities.isEmpty()) {
                return null;
            }
            return mActivities.get(mActivities.size() - 1);
        }
    }
}
