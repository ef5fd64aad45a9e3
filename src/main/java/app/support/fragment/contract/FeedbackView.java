/*
 * Callbacks FeedbackPresenter makes after each reply; onError follows any failed request once the
 * loading view is dismissed, and screens may leave unused callbacks empty.
 */
package app.support.fragment.contract;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.util.List;

/**
 * View of the feedback screens (list, detail, submit).
 */
public interface FeedbackView extends BaseView {
    void onFeedbackListLoaded(List<CheckFeedBackBean.ItemsBean> list);

    void onSubmitSuccess();

    void onFindbackResult(FindbackBean data);

    void onPicUploaded(PicUpload pic);

    void onError();
}
