/*
 * Click handler bound to one FAQ row. On each click it fetches the adapter's listener through
 * FaqListAdapter.getListener and, when one is set, passes it the Faq captured at bind time.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.Faq;

class FaqItemClickListener implements View.OnClickListener{

    final FaqListAdapter adapter;
    final Faq faq;

    FaqItemClickListener(FaqListAdapter adapter, Faq faq) {
        this.adapter = adapter;
        this.faq = faq;
    }

    @Override
    public void onClick(View v) {
        FaqListAdapter.OnFaqClickListener listener = FaqListAdapter.getListener(adapter);
        if (listener != null) {
            listener.onFaqClick(faq);
        }
    }
}
