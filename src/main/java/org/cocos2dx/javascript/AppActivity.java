/*
 * Cocos2d-x game activity that lays a splash layout over the game and passes its lifecycle,
 * activity-result, touch and focus events on to NativeMgr. In onCreate it also registers a fresh
 * statistics sink. mActivity keeps the most recently created instance for static callers.
 * hideSplash removes the splash once, and later calls do nothing.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.statistic.TdStatistic;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and never cleared here, so it points at the latest instance.
     */
    public static AppActivity mActivity;
    // Covers the game until the script sends "cocos;init" (JsBridge), see hideSplash().
    private View mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout is looked up by its name at runtime. If that name stops matching a resource,
        // getIdentifier returns 0 and the inflate throws.
        mSplashView = getLayoutInflater().inflate(getResources().getIdentifier("splash", "layout", getPackageName()), null);
        // addContentView layers the splash above the game's content instead of replacing it.
        addContentView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NativeMgr.onCreate(this);
        // The game's statistics fan out through StatisticMgr to TdStatistic, which needs this
        // activity; a new game activity takes the place of the last one's.
        TdStatistic tdStatistic = new TdStatistic();
        tdStatistic.setActivity(this);
        tdStatistic.init();
        StatisticMgr.getSdks().clear();
        StatisticMgr.getSdks().add(tdStatistic);
    }

    public void hideSplash() {
        // The field is cleared after removal, so this check makes a second call harmless.
        if (mSplashView != null) {
            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
            mSplashView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NativeMgr.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // NativeMgr sees every touch before normal dispatch. Its return value is ignored, so it
        // cannot consume the event.
        NativeMgr.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NativeMgr.onWindowFocusChanged(hasFocus);
    }
}
