package com.app.pay_ky.ui.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.commom_ky.base.BaseDialog;
import com.security.inner.ldijmie.x;

/**
 * Despite its name this is a BaseDialog, not an Activity.
 */
public class KyWebActivity extends BaseDialog implements View.OnClickListener {

    /**
     * These keys are public and not final, so any code can reassign them.
     */
    public static String WEB_URL = "web_url";
    public static String IS_NONE_NEXT = "is_none_next";
    public static String IS_HAS_TITLE = "is_has_title";
    Activity context;
    String url;
    boolean execute;

    /**
     * Both launch overloads are static and run in native code with the caller's Context, so no
     * instance exists before they are called.
     */
    public static void launch(Context context, String url) {
        x.v(257, context, url);
    }
    public static void launch(Context context, String url, boolean isNoneNext) {
        x.v(258, context, url, isNoneNext);
    }
    public KyWebActivity(Activity context) {
        super(context);
    }
    /**
     * The isNoneNext flag is stored as execute; the one-argument constructor leaves url null and
     * execute false.
     */
    public KyWebActivity(Activity context, String url, boolean isNoneNext) {
        super(context);
        this.url = url;
        this.execute = isNoneNext;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        x.v(259, this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.v(260, this, savedInstanceState);
    }
}
