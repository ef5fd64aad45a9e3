package com.app.login_ky.ui.custom_new.adapter;

import android.view.View;

import com.app.commom_ky.entity.vip.VipKfBean;
import com.security.inner.ldijmie.x;

/**
 * Holds one VipKfBean.Items per row so a click reports the matching contact entry.
 */
class VipKfClickListener implements View.OnClickListener{

    final VipKfListAdapter adapter;
    final VipKfBean.Items item;

    VipKfClickListener(VipKfListAdapter adapter, VipKfBean.Items item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        x.v(40, this, v);
    }
}
