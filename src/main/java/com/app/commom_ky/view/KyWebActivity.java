/*
 * Shows a web page inside a full-screen dialog: launch builds the dialog with a URL and shows it,
 * and onCreate inflates ky_web_activity, stretches the window to match its parent, makes both back
 * views dismiss the dialog, and places a WebFragment for the URL into the container view.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class KyWebActivity extends BaseDialog implements View.OnClickListener {

    String url;
    public static String WEB_URL="web_url";
    public static String IS_HAS_TITLE="is_has_title";
    public static String IS_NONE_NEXT="is_none_next";

    /**
     * The context must be an Activity, because it is cast without a check; any other Context
     * throws ClassCastException.
     */
    public static void launch(Context context, String url){
        new KyWebActivity((Activity) context,url).show();
    }

    public KyWebActivity(Activity context,String url) {
        super(context );
        this.url=url;

    }

    /**
     * Leaves url null, so the WebFragment created in onCreate receives null as its URL.
     */
    public KyWebActivity(Activity context) {
        super(context );

    }


    @Override
    public void onClick(View v) {
        // Either back view, the icon or the text, closes the dialog.
        if (v.getId()== ResourceUtils.getViewId("back_iv")||v.getId()== ResourceUtils.getViewId("back_tv")){
            dismiss();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getViewId("back_iv")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("back_tv")).setOnClickListener(this);
        loadRootHolder(findViewById(ResourceUtils.getViewId("web_container_ll")), WebFragment.newInstance(this,url,true));

    }

}
