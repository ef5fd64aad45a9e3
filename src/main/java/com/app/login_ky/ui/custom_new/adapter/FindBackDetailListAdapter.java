package com.app.login_ky.ui.custom_new.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FindbackBean;
import com.security.inner.ldijmie.x;

// Method bodies are dispatched by index to the native implementation in x.
public class FindBackDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Stays null if the constructor receives null; replacement goes through setBean.
     */
    private FindbackBean bean;

    public FindBackDetailListAdapter(FindbackBean bean) {
        // The null check only skips the assignment; the field starts null anyway, so both paths
        // leave the same state.
        if (bean != null) {
            this.bean = bean;
        }
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) x.l(33, this, parent, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        x.v(35, this, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) x.l(39, this, parent, viewType);
    }

    public void setBean(FindbackBean bean) {
        x.v(34, this, bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        x.v(38, this, holder, position);
    }

    @Override
    public int getItemCount() {
        return x.i(36, this);
    }

    @Override
    public int getItemViewType(int position) {
        return x.i(37, this, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView contentView;


        /**
         * type is accepted but unused; every view type looks up the same three ids, and any that a
         * layout lacks end up null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_title"));
            timeView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_time"));
            contentView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_content"));
        }
    }
}
