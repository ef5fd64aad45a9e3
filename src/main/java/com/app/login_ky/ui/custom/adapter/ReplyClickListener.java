package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.security.inner.ldijmie.x;

/**
 * Row click handler for the reply button; carries no item since onReplyClick takes no arguments.
 */
class ReplyClickListener implements View.OnClickListener{

    final FeedBackDetailListAdapter adapter;

    ReplyClickListener(FeedBackDetailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        x.v(8, this, v);
    }
}
