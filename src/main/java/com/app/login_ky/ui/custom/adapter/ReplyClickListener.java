/*
 * Footer button handler. On each click it reads the detail adapter's listener through getListener
 * and calls onReplyClick if one has been set, so a listener set after binding still receives
 * clicks.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener{

    final FeedBackDetailListAdapter adapter;

    ReplyClickListener(FeedBackDetailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FeedBackDetailListAdapter.OnReplyClickListener listener = FeedBackDetailListAdapter.getListener(adapter);
        if (listener != null) {
            listener.onReplyClick();
        }
    }
}
