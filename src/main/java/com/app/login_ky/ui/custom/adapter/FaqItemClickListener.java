package com.app.login_ky.ui.custom.adapter;

import android.view.View;

import com.app.login_ky.bean.Faq;
import com.security.inner.ldijmie.x;

/**
 * Binds one Faq to a row click; the adapter is kept so the click can reach its listener.
 */
class FaqItemClickListener implements View.OnClickListener{

    final FaqListAdapter adapter;
    final Faq faq;

    FaqItemClickListener(FaqListAdapter adapter, Faq faq) {
        this.adapter = adapter;
        this.faq = faq;
    }

    @Override
    public void onClick(View v) {
        x.v(0, this, v);
    }
}
