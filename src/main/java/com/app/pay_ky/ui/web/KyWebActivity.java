/*
 * A full-screen dialog, not an Activity, that hosts a WebFragment loading the given URL. launch
 * builds and shows it. onCreate inflates the layout, wires two back views to close it and puts the
 * fragment into web_container_ll.
 */
package com.app.pay_ky.ui.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class KyWebActivity extends BaseDialog implements View.OnClickListener {

    public static String WEB_URL = "web_url";
    public static String IS_NONE_NEXT = "is_none_next";
    public static String IS_HAS_TITLE = "is_has_title";
    Activity context;
    String url;
    boolean isNoneNext;

    /**
     * Shows the page in a dialog over the given Activity.
     */
    public static void launch(Context context, String url) {
        launch(context, url, false);
    }
    public static void launch(Context context, String url, boolean isNoneNext) {
        // context must be an Activity, since it is cast here. isNoneNext goes on to the fragment,
        // which then closes this dialog after a paid or failed result.
        new KyWebActivity((Activity) context, url, isNoneNext).show();
    }
    public KyWebActivity(Activity context) {
        super(context);
    }
    /**
     * The one-argument constructor leaves url null and isNoneNext false.
     */
    public KyWebActivity(Activity context, String url, boolean isNoneNext) {
        super(context);
        this.url = url;
        this.isNoneNext = isNoneNext;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both back views close the whole dialog; they do not step back in the page history.
        if (v.getId() == ResourceUtils.getViewId("back_iv") || v.getId() == ResourceUtils.getViewId("back_tv")) {
            onDialogDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getViewId("back_iv")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("back_tv")).setOnClickListener(this);
        // The fragment gets this dialog as its ISupportDialog, so the page's close codes dismiss
        // this dialog.
        loadRootHolder(findViewById(ResourceUtils.getViewId("web_container_ll")), WebFragment.newInstance(this, url, isNoneNext));
    }
}
