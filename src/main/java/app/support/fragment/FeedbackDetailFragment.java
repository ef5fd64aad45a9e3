package app.support.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;

import app.support.fragment.contract.FeedbackView;
import app.support.fragment.presenter.FeedbackPresenter;

import java.util.List;

/**
 * 反馈详情：问题与回复
 */
public class FeedbackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {

    View rootView;
    private CheckFeedBackBean.ItemsBean item;
    private FindBackDetailListAdapter adapter;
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
    public void fillViewHolder(ViewGroup supportDialog) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_custom_find_detail_fragment"));
        supportDialog.addView(rootView);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        RecyclerView recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FindBackDetailListAdapter(null);
        recyclerView.setAdapter(adapter);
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
        adapter.setBean(data);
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
