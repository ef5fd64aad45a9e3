/*
 * Keeps a single lazily created instance whose one method inflates a layout by id with a null
 * parent, so the caller gets a detached view to add to its own container.
 */
package com.app.commom_ky.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class HolderHelper {
    private static HolderHelper mInstance;

    private HolderHelper() {
    }

    public static HolderHelper getInstance() {
        if (null == mInstance) {
            mInstance = new HolderHelper();
        }
        return mInstance;
    }

    /**
     * 加载布局，由调用方加入容器
     */
    public View fillViewToDialog(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
