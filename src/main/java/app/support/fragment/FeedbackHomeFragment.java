/*
 * Builds the customer-service home page: an FAQ list whose tap shows the answer, a question type
 * list whose tap opens the submit page for that type, and links to submit without a type or to
 * list past feedback. Two GET requests share one inner presenter, whose onLoadDataSuccess fills
 * the adapters by tag. The chosen type reaches the submit page only through the static
 * FeedbackPresenter.feedbackType, which is set before the page is started.
 */
package app.support.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.app.login_ky.ui.custom.adapter.FeedTypeListAdapter;

import app.support.fragment.presenter.FeedbackPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客服中心首页：常见问题 / 问题类型 / 提交反馈 / 我的反馈
 */
public class FeedbackHomeFragment extends SupportBaseFragment implements View.OnClickListener, BaseView {

    View rootView;
    private FaqListAdapter faqAdapter;
    /**
     * Shared with typeAdapter and refilled in place when the types arrive.
     */
    private final List<QuestionType> types = new ArrayList<>();
    private FeedTypeListAdapter typeAdapter;
    /**
     * One view serves all answers: each FAQ tap replaces its text and makes it visible.
     */
    private TextView answerView;

    public FeedbackHomeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_custom_home_fragment"));
        container.addView(rootView, new ViewGroup.LayoutParams(w, h));
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_layout_submit_feedback")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_layout_feedback_list")).setOnClickListener(this);
        answerView = rootView.findViewById(ResourceUtils.getViewId("ky_text_faq_answer"));

        // 常见问题：点击显示答案
        RecyclerView faqList = rootView.findViewById(ResourceUtils.getViewId("ky_faq_recyclerView"));
        faqList.setLayoutManager(new LinearLayoutManager(mContext));
        // Made with no data; setFaqs gives it the list once the FAQ request returns.
        faqAdapter = new FaqListAdapter(null, new FaqListAdapter.OnFaqClickListener() {
            @Override
            public void onFaqClick(Faq faq) {
                answerView.setText(faq.getAnswer());
                answerView.setVisibility(View.VISIBLE);
            }
        });
        faqList.setAdapter(faqAdapter);

        // 问题类型：点击后按该类型提交反馈
        RecyclerView typeList = rootView.findViewById(ResourceUtils.getViewId("ky_type_recyclerView"));
        typeList.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new FeedTypeListAdapter(types, new FeedTypeListAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(QuestionType type) {
                // Set before start, so the submit page's presenter sends this type with the
                // feedback.
                FeedbackPresenter.feedbackType = type.getId();
                start(new FeedbackSubmitFragment(mSupportDialog));
            }
        });
        typeList.setAdapter(typeAdapter);

        // One presenter serves both requests; they may answer in either order, since each tag
        // updates only its own list.
        HomePresenter presenter = new HomePresenter(this);
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_FAQ, FaqList.class, presenter);
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList, TypeList.class, presenter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_layout_submit_feedback")) {
            // Reset so that a type picked earlier is not sent with feedback started from here.
            FeedbackPresenter.feedbackType = "";
            start(new FeedbackSubmitFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_layout_feedback_list")) {
            start(new FeedbackListFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            // The home page is the first page of the customer-service dialog: back closes it.
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * FAQ list reply: {"items":[{"id","question","answer"}]}
     */
    static class FaqList extends BaseApiResponse<FaqList> {
        List<Faq> items;
    }

    /**
     * Question type reply: {"items":[{"id","name"}]}
     */
    static class TypeList extends BaseApiResponse<TypeList> {
        List<QuestionType> items;
    }

    /**
     * An inner class, so it can reach the adapters and the type list directly; it overrides only
     * the success path and leaves failures to BasePresenter.
     */
    private class HomePresenter extends BasePresenter<BaseView> {
        HomePresenter(BaseView view) {
            super(view);
        }

        @Override
        public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
            switch (tag) {
                case Http_Tag_FAQ:
                    FaqList faqList = (FaqList) data.getData();
                    // A reply without data passes null to setFaqs.
                    faqAdapter.setFaqs(faqList == null ? null : faqList.items);
                    break;
                case Http_Tag_Get_TypeList:
                    TypeList typeList = (TypeList) data.getData();
                    // Cleared first, so a repeated load replaces the list rather than adding to
                    // it; with no items, the list stays empty.
                    types.clear();
                    if (typeList != null && typeList.items != null) {
                        types.addAll(typeList.items);
                    }
                    typeAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
