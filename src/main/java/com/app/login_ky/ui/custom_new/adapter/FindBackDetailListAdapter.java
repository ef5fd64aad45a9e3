/*
 * Adapter that shows a single FindbackBean as one row, or nothing while the bean is null.
 * getItemCount returns 1 or 0, and every position has view type 0. The row shows a fixed title
 * string resource, the bean's create time and its content. setBean swaps the bean and refreshes
 * the list, which is how the row appears, changes or disappears.
 */
package com.app.login_ky.ui.custom_new.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FindbackBean;

public class FindBackDetailListAdapter extends RecyclerView.Adapter {
    private FindbackBean bean;

    public FindBackDetailListAdapter(FindbackBean bean) {
        if (bean != null) {
            this.bean = bean;
        }
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_findback_detail"), parent, false);
        return new ViewHolder(view, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        // the one row is the player's question
        holder.titleView.setText(ResourceUtils.getStringId("ky_feedback_my_question"));
        holder.timeView.setText(bean.getCreate_time());
        holder.contentView.setText(bean.getContent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public void setBean(FindbackBean bean) {
        this.bean = bean;
        // Setting null drops the count to 0, so the row is removed rather than bound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // onBindHolder reads bean without a null check, and returning 0 here keeps it from running
        // while no bean is set.
        return bean == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView contentView;


        public ViewHolder(View itemView, int type) {
            super(itemView);
            // The same three views are looked up whatever the type argument is.
            titleView = itemView.findViewById(ResourceUtils.getViewId("ky_text_title"));
            timeView = itemView.findViewById(ResourceUtils.getViewId("ky_text_time"));
            contentView = itemView.findViewById(ResourceUtils.getViewId("ky_text_content"));
        }
    }
}
