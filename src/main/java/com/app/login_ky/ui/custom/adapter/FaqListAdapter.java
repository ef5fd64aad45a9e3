/*
 * RecyclerView adapter that shows one row per Faq with its question text and reports row clicks to
 * an OnFaqClickListener. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward
 * to onCreateHolder and onBindHolder. Binding attaches a new FaqItemClickListener that holds this
 * adapter and the row's Faq, and that handler looks up the listener when clicked. setFaqs replaces
 * the whole list.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter {
    private List<Faq> faqs = new ArrayList<>();
    private OnFaqClickListener listener;

    public FaqListAdapter(List<Faq> faqs, OnFaqClickListener listener) {
        // A null list keeps the empty default, so getItemCount returns 0 instead of throwing.
        if (faqs != null) {
            this.faqs = faqs;
        }
        // A null listener is allowed; row clicks then do nothing.
        this.listener = listener;
    }

    // Returns the adapter's item click listener.
    static OnFaqClickListener getListener(FaqListAdapter adapter) {
        return adapter.listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout id is resolved by name at runtime, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_faq"), parent, false);
        return new ViewHolder(view);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        Faq faq = faqs.get(position);
        holder.titleView.setText(faq.getQuestion());
        // Holders are recycled, so each bind installs a fresh handler carrying this position's
        // Faq.
        holder.itemLayout.setOnClickListener(new FaqItemClickListener(this, faq));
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
        return faqs.size();
    }

    public void setFaqs(List<Faq> faqs) {
        // The given list is kept by reference, and null becomes a new empty list.
        this.faqs = faqs != null ? faqs : new ArrayList<Faq>();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;

        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ResourceUtils.getViewId("faqtitle_tv"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
        }
    }

    public interface OnFaqClickListener {
        void onFaqClick(Faq faq);
    }
}
