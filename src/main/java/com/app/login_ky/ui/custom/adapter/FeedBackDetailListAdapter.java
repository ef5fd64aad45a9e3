/*
 * Adapter listing the replies of one feedback thread, followed by a single footer row with a
 * continue button. getItemViewType gives position replies.size() type 1 (the footer) and every
 * earlier position type 0. onCreateHolder inflates the matching layout, and the ViewHolder looks
 * up only the views for that type. Binding tells the two kinds apart by whether replyButton is
 * set. The footer button reports clicks through ReplyClickListener to the listener given by
 * setListener.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailListAdapter extends RecyclerView.Adapter {
    private List<ReplyBean> replies = new ArrayList<>();
    private OnReplyClickListener listener;

    /**
     * No listener is taken here, so footer clicks do nothing until setListener is called; a null
     * list leaves only the footer row.
     */
    public FeedBackDetailListAdapter( List<ReplyBean> replies) {
        if (replies != null) {
            this.replies = replies;
        }
    }

    // Returns the adapter's reply click listener.
    static OnReplyClickListener getListener(FeedBackDetailListAdapter adapter) {
        return adapter.listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // type 1 is the footer with the continue button, type 0 one reply
        String layout = viewType == 1 ? "ky_item_feedback_reply_foot" : "ky_item_feedback_reply";
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(layout), parent, false);
        return new ViewHolder(view, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        // Only footer holders have replyButton set, so returning here avoids replies.get at the
        // footer position, which would be out of range.
        if (holder.replyButton != null) {
            holder.replyButton.setOnClickListener(new ReplyClickListener(this));
            return;
        }
        ReplyBean reply = replies.get(position);
        // Any from value other than "service", null included, selects the "from me" string.
        String who = holder.itemView.getContext().getString(ResourceUtils.getStringId(
                "service".equals(reply.getFrom()) ? "ky_feedback_from_service" : "ky_feedback_from_me"));
        // Label is the sender string, two spaces, then the time; a null create_time leaves the
        // sender followed by the two spaces.
        holder.labelView.setText(who + "  " + (reply.getCreate_time() == null ? "" : reply.getCreate_time()));
        holder.contentView.setText(reply.getContent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((ViewHolder) holder, position);
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // the replies and one footer
        return replies.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 replies, positions 0 to 2 are type 0 and position 3 is the footer.
        return position == replies.size() ? 1 : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView contentView;

        public Button replyButton;

        public ViewHolder(View itemView,int type) {
            super(itemView);
            // Type 0 leaves replyButton null and type 1 leaves the text views null, which is what
            // onBindHolder tests.
            if(type==0){
                labelView = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"));
                contentView = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"));
            }else if(type==1){
                replyButton = itemView.findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion"));
            }
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick();
    }
}
