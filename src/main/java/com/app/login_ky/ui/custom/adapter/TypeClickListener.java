package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.QuestionType;
import com.security.inner.ldijmie.x;

/**
 * Captures the adapter and the QuestionType of one row so a click reports that type.
 */
class TypeClickListener implements View.OnClickListener{

    final FeedTypeListAdapter adapter;
    final QuestionType type;

    TypeClickListener(FeedTypeListAdapter adapter, QuestionType type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        x.v(26, this, v);
    }
}
