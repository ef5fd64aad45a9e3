/*
 * Shows custom-layout toasts through one static Toast and one static Handler shared by every call.
 * Each show method creates them on first use, then posts a task that runs 50 ms later. The task
 * inflates ky_enter_game_toast_layout, writes the text, attaches the view to the shared Toast and
 * shows it. cancelToast hides the current toast and drops any show still waiting to run.
 */
package com.app.commom_ky.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;

public class KyEnterGameToast {

    /**
     * Built with the context of the first call after creation or cancel, and reused until
     * cancelToast clears it.
     */
    private static Toast toast;
    /**
     * Handler() binds to the Looper of the thread where it is first created, so that first call
     * must come from a thread with a Looper. All later tasks run on that thread.
     */
    private static Handler handler;

    public KyEnterGameToast() {
    }

    /**
     * When no toast exists, nothing is done, including removing any queued tasks.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Cleared so the next show call builds a fresh Toast; a show still waiting to run is
            // dropped with it.
            toast = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void showShortToast(final Context context, final String data, final String type) {
        // A null context returns before anything is created or posted.
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);
        }
        if (handler == null) {
            handler = new Handler();
        }
        // The task reads the static toast when it runs. cancelToast removes queued tasks before it
        // clears the field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh view is inflated on each show and replaces the shared Toast's previous
                // view.
                View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast_layout"),null);
                TextView toast_user_tv=view.findViewById(ResourceUtils.getViewId("toast_user_tv"));
                toast_user_tv.setText(data);
                toast.setView(view);
                // Pinned to the top with no offset. The long variant differs only in duration.
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }, 50);

    }

    public static void showLongToast(final Context context, final String data, final String type) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast_layout"),null);
                TextView toast_user_tv=view.findViewById(ResourceUtils.getViewId("toast_user_tv"));
                toast_user_tv.setText(data);
                toast.setView(view);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }, 50);

    }

    public static void showLongBToast(final Context context, final String data, final String type) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast_layout"),null);
                TextView toast_user_tv=view.findViewById(ResourceUtils.getViewId("toast_user_tv"));
                toast_user_tv.setText(data);
                // Unlike the other two variants, this one styles the text and shows near the
                // bottom, 20 pixels up.
                toast_user_tv.setTextAppearance(context, ResourceUtils.getStyleId("tab_fengjin_style"));
                toast.setView(view);
                toast.setGravity(Gravity.BOTTOM, 0, 20);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }, 50);

    }
}
