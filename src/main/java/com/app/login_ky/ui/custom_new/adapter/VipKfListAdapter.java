package com.app.login_ky.ui.custom_new.adapter;

import app.support.fragment.VipContactFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.security.inner.ldijmie.x;

// Method bodies are dispatched by index to the native implementation in x.
public class VipKfListAdapter extends RecyclerView.Adapter {
    /**
     * Stays null when the constructor gets null, so the item count and binding must cope with a
     * missing bean.
     */
    private VipKfBean bean;
    /**
     * Package-private, unlike the other adapters, so VipKfClickListener can read it without an
     * accessor.
     */
    VipContactFragment.OnContactCopyListener listener;

    public VipKfListAdapter(VipKfBean pointBeans, VipContactFragment.OnContactCopyListener listener) {
        if (pointBeans != null) {
            this.bean = pointBeans;
        }
        this.listener = listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) x.l(41, this, parent, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        x.v(42, this, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) x.l(46, this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        x.v(45, this, holder, position);
    }

    @Override
    public int getItemCount() {
        return x.i(43, this);
    }

    @Override
    public int getItemViewType(int position) {
        return x.i(44, this, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView textView;
        public LinearLayout itemLayout;

        /**
         * type is ignored; all rows look up the icon, text and item layout ids, and any a layout
         * lacks stay null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(ResourceUtils.getViewId("img_kf_t"));
            textView = (TextView) itemView.findViewById(ResourceUtils.getViewId("tv_kf_t"));
            itemLayout = (LinearLayout) itemView.findViewById(ResourceUtils.getViewId("ll_kf_item"));
        }
    }
}
