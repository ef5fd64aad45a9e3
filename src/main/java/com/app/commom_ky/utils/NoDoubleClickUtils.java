/*
 * Treats a call that comes within 500 ms of the previous call as a double click. The timestamp is
 * a single static value shared by all callers and updated on every call, so quick taps on
 * different views also count.
 */
package com.app.commom_ky.utils;

/**
 * @Description: 点击间隔时间支持
 */
public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime <= SPACE_TIME) {
            doubleClick = true;
        } else {
            doubleClick = false;
        }
        lastClickTime = currentTime;
        return doubleClick;
    }
}
