/*
 * On click, hands the row's contact string to the adapter's package-visible listener, reading the
 * field at click time and doing nothing if it is null.
 */
package com.app.login_ky.ui.custom_new.adapter;

import android.view.View;

import com.app.commom_ky.entity.vip.VipKfBean;

class VipKfClickListener implements View.OnClickListener{

    final VipKfListAdapter adapter;
    final VipKfBean.Items item;

    VipKfClickListener(VipKfListAdapter adapter, VipKfBean.Items item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCopy(item.getContact());
        }
    }
}
