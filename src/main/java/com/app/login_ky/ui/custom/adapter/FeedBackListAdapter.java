/*
 * Adapter listing feedback items, one row per ItemsBean showing its content, with row clicks
 * reported to an OnFeedBackClickListener. Binding attaches a FeedBackClickListener holding this
 * adapter and the row's bean, and that handler reads the listener through getListener. setItems
 * replaces the contents, while addItems appends to them. Both mutate the held list in place and
 * then refresh every row.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter {
    private List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    private OnFeedBackClickListener listener;

    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> items, OnFeedBackClickListener listener) {
        if (items != null) {
            // The caller's list is kept by reference, so later setItems and addItems calls change
            // that same list.
            this.items = items;
        }
        this.listener = listener;
    }

    // Returns the adapter's item click listener.
    static OnFeedBackClickListener getListener(FeedBackListAdapter adapter) {
        return adapter.listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_feedback"), parent, false);
        return new ViewHolder(view);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        CheckFeedBackBean.ItemsBean bean = items.get(position);
        // The row title shows the item's content.
        holder.titleView.setText(bean.getContent());
        holder.itemLayout.setOnClickListener(new FeedBackClickListener(this, bean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CheckFeedBackBean.ItemsBean> items) {
        // The list is cleared before copying, so passing the very list the adapter already holds
        // leaves it empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, and a null argument changes nothing but still triggers a
     * full refresh.
     */
    public void addItems(List<CheckFeedBackBean.ItemsBean> itemsDatas){
        if (itemsDatas != null) {
            this.items.addAll(itemsDatas);
        }
        // A whole-list change is signalled, not an inserted range, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;

        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ResourceUtils.getViewId("feed_back_title_tv"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
        }
    }

    public interface OnFeedBackClickListener {
        void onFeedBackClick(CheckFeedBackBean.ItemsBean bean);
    }
}
