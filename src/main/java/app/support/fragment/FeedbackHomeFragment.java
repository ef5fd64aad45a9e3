package app.support.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 客服中心首页：提交反馈 / 我的反馈
 */
public class FeedbackHomeFragment extends SupportBaseFragment implements View.OnClickListener {

    View rootView;

    public FeedbackHomeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup supportDialog) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_custom_home_fragment"));
        supportDialog.addView(rootView);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_layout_submit_feedback")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_layout_feedback_list")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_layout_submit_feedback")) {
            start(new FeedbackSubmitFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_layout_feedback_list")) {
            start(new FeedbackListFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            // The home page is the first page of the customer-service dialog: back closes it.
            mSupportDialog.onDialogDismiss();
        }
    }
}
