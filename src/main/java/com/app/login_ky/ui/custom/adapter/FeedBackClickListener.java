package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.CheckFeedBackBean;
import com.security.inner.ldijmie.x;

/**
 * Ties one feedback entry to its row so the click hands that entry to the adapter's listener.
 */
class FeedBackClickListener implements View.OnClickListener{

    final FeedBackListAdapter adapter;
    final CheckFeedBackBean.ItemsBean bean;

    FeedBackClickListener(FeedBackListAdapter adapter, CheckFeedBackBean.ItemsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        x.v(17, this, v);
    }
}
