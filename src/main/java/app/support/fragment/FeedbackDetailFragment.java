/*
 * Shows one feedback entry with its replies and lets the user send a further reply. fillViewHolder
 * builds two lists and asks the presenter for the entry's detail. Both that answer and the answer
 * to a reply arrive in onFindbackResult, which refills the views and clears the input. The entry
 * must be set through newInstance before the page is filled, since its id drives every request.
 */
package app.support.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;

import app.support.fragment.contract.FeedbackView;
import app.support.fragment.presenter.FeedbackPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈详情：问题与回复，可继续反馈
 */
public class FeedbackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {

    View rootView;
    /**
     * Only newInstance sets this; a fragment made with the plain constructor has no entry, and
     * fillViewHolder needs item.getId().
     */
    private CheckFeedBackBean.ItemsBean item;
    private FindBackDetailListAdapter adapter;
    /**
     * Owned here and handed to replyAdapter, so it is refilled in place and the adapter is only
     * notified; replacing the list object would leave the adapter on the old one.
     */
    private final List<ReplyBean> replies = new ArrayList<>();
    private FeedBackDetailListAdapter replyAdapter;
    private EditText replyInput;
    private FeedbackPresenter presenter;

    public FeedbackDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static FeedbackDetailFragment newInstance(CheckFeedBackBean.ItemsBean item, ISupportDialog dialog) {
        FeedbackDetailFragment fragment = new FeedbackDetailFragment(dialog);
        fragment.item = item;
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_custom_feedback_detail_fragment"));
        container.addView(rootView, new ViewGroup.LayoutParams(w, h));
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        RecyclerView recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; setBean fills the question part later, once the detail arrives.
        adapter = new FindBackDetailListAdapter(null);
        recyclerView.setAdapter(adapter);
        replyInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_reply_input"));
        RecyclerView replyView = rootView.findViewById(ResourceUtils.getViewId("reply_recyclerView"));
        replyView.setLayoutManager(new LinearLayoutManager(mContext));
        replyAdapter = new FeedBackDetailListAdapter(replies);
        replyAdapter.setListener(new FeedBackDetailListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick() {
                // The text is trimmed, so input made only of spaces counts as empty and is refused
                // with a toast, without a request.
                String text = replyInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                    return;
                }
                presenter.continueFeedback(item.getId(), text);
            }
        });
        replyView.setAdapter(replyAdapter);
        // Created after the listener is set, but the listener only runs on a tap, by which time
        // presenter is assigned.
        presenter = new FeedbackPresenter(this);
        presenter.loadFeedbackDetail(item.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }

    @Override
    public void onFindbackResult(FindbackBean data) {
        // Handles both the first load and the answer to continueFeedback, since the presenter
        // routes both tags here; it skips this call when the detail is null, so data is never
        // null.
        adapter.setBean(data);
        replies.clear();
        if (data.getReplies() != null) {
            replies.addAll(data.getReplies());
        }
        replyAdapter.notifyDataSetChanged();
        // Cleared only on success, so after a failure the typed reply stays in place for another
        // try.
        replyInput.setText("");
    }

    @Override
    public void onFeedbackListLoaded(List<CheckFeedBackBean.ItemsBean> list) {
        // Not used
    }

    @Override
    public void onSubmitSuccess() {
        // Not used
    }

    @Override
    public void onPicUploaded(PicUpload pic) {
        // Not used
    }

    @Override
    public void onError() {
    }
}
