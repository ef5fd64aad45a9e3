/*
 * Click handler bound to one feedback row. On each click it fetches the adapter's listener through
 * FeedBackListAdapter.getListener and, if that is not null, hands it the ItemsBean captured when
 * the row was bound.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.CheckFeedBackBean;

class FeedBackClickListener implements View.OnClickListener{

    final FeedBackListAdapter adapter;
    final CheckFeedBackBean.ItemsBean bean;

    FeedBackClickListener(FeedBackListAdapter adapter, CheckFeedBackBean.ItemsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        FeedBackListAdapter.OnFeedBackClickListener listener = FeedBackListAdapter.getListener(adapter);
        if (listener != null) {
            listener.onFeedBackClick(bean);
        }
    }
}
