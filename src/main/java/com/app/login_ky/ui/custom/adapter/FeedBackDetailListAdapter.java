package com.app.login_ky.ui.custom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.ReplyBean;
import com.security.inner.ldijmie.x;

import java.util.ArrayList;
import java.util.List;

// Method bodies are dispatched by index to the native implementation in x.
public class FeedBackDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to an empty list so a null argument yields zero items instead of a crash.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    private OnReplyClickListener listener;

    /**
     * No listener here; it must be set later through setListener or it stays null.
     */
    public FeedBackDetailListAdapter( List<ReplyBean> replies) {
        if (replies != null) {
            this.replies = replies;
        }
    }

    // Returns the adapter's reply click listener.
    static OnReplyClickListener access$4000(FeedBackDetailListAdapter adapter) {
        // Static accessor letting ReplyClickListener read the private listener field.
        return (OnReplyClickListener) x.l(9, adapter);
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) x.l(10, this, parent, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        x.v(11, this, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) x.l(16, this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        x.v(15, this, holder, position);
    }

    public void setListener(OnReplyClickListener listener) {
        x.v(12, this, listener);
    }

    @Override
    public int getItemCount() {
        return x.i(13, this);
    }
    @Override
    public int getItemViewType(int position) {
        // View types feed the ViewHolder constructor, which only knows 0 and 1.
        return x.i(14, this, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView contentView;

        public Button replyButton;

        /**
         * type 0 fills only the label and content views, type 1 only the reply button; the other
         * fields stay null, and any other type leaves all three null.
         */
        public ViewHolder(View itemView,int type) {
            super(itemView);
            if(type==0){
                labelView = (TextView) itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"));
                contentView = (TextView) itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"));
            }else if(type==1){
                replyButton = (Button) itemView.findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion"));
            }
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick();
    }
}
