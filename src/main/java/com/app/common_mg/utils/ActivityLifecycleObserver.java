package com.app.common_mg.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.app.commom_ky.utils.KyLog;
import com.app.common_mg.inters.ILifecycleObserver;

/**
 * Activity lifecycle observer that logs each lifecycle event.
 */
public class ActivityLifecycleObserver implements ILifecycleObserver {
    /**Called on every lifecycle change of the LifecycleOwner*/
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Logs the enum name with no separator, e.g. "=========eventON_RESUME".
        KyLog.i("=========event"+event.name());
    }

    /**When the Activity is created, will call this method*/
    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each callback only writes a fixed log line. The observer keeps no state, so one instance
        // can observe several owners.
        KyLog.i("=========onCreate");

    }

    /**When the Activity is destroyed, will call this method*/
    @Override
    public void onDestroy(LifecycleOwner owner) {
        KyLog.i("=========onDestroy");

    }

    /**When the Activity is paused, will call this method*/
    @Override
    public void onPause(LifecycleOwner owner) {
        KyLog.i("=========onPause");

    }

    /**When the Activity is resumed, will call this method*/
    @Override
    public void onResume(LifecycleOwner owner) {
        KyLog.i("=========onResume");

    }

    /**When the Activity is started, will call this method*/
    @Override
    public void onStart(LifecycleOwner owner) {
        KyLog.i("=========onStart");

    }

    /**When the Activity is stopped, will call this method*/
    @Override
    public void onStop(LifecycleOwner owner) {
        KyLog.i("=========onStop");

    }

}
