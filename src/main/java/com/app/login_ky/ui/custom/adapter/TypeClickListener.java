/*
 * Click handler bound to one question type row. Each click fetches the adapter's listener through
 * FeedTypeListAdapter.getListener and, if it is not null, hands it the QuestionType captured at
 * bind time.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.QuestionType;

class TypeClickListener implements View.OnClickListener{

    final FeedTypeListAdapter adapter;
    final QuestionType type;

    TypeClickListener(FeedTypeListAdapter adapter, QuestionType type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        FeedTypeListAdapter.OnTypeClickListener listener = FeedTypeListAdapter.getListener(adapter);
        if (listener != null) {
            listener.onTypeClick(type);
        }
    }
}
