/*
 * Sends the feedback requests and turns each reply into one FeedbackView callback. Every request
 * shows the loading view, except list loads after the first page, and every reply, success or
 * failure, dismisses it before the callback. Null payloads become an empty list or an empty
 * PicUpload, except a null detail, which produces no callback at all.
 */
package app.support.fragment.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import app.support.fragment.contract.FeedbackView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback requests: list pages, one entry's detail, picture upload and submit.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    /**
     * 首页选中的问题类型id，随下一条反馈提交；空为未选
     */
    public static String feedbackType = "";

    public FeedbackPresenter(FeedbackView mvpView) {
        super(mvpView);
    }

    //反馈列表 page从1开始
    public void loadFeedbackList(int page, int pageSize, boolean isInit) {
        // Only the first page shows loading; later pages load quietly, while the success path
        // still dismisses the loading view.
        if (isInit) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }

    //反馈详情
    public void loadFeedbackDetail(String id) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // The id goes as its own argument rather than in params, which stay empty.
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Detail, id, FindbackBean.class, this);
    }

    //上传图片
    public void uploadPic(File file) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // The file is the only payload; params stay empty.
        new AppCompatRepository().doPostRequestUpload(params, file, HttpInterfaceConfig.HttpHelperTag.Http_Tag_PIC_UPLOAD, PicUpload.class, this);
    }

    //提交反馈 picId为空时不带图片
    public void submitFeedback(String picId, String content) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(picId)) {
            params.put("pic_id", picId);
        }
        // Read from the static the home page sets, and an empty value sends no type key at all.
        // Example: a type tap stores its id, while the plain submit button stores "".
        if (!TextUtils.isEmpty(feedbackType)) {
            params.put("type", feedbackType);
        }
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }

    //继续反馈 回复后返回新的详情
    public void continueFeedback(String id, String content) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        // Uses the detail's reply type and success branch, so the view refreshes through
        // onFindbackResult.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_Contion_FeedBack, FindbackBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        // Dismissed before the switch, so this happens for every tag, including any not listed.
        getMvpView().dismissLoadView();
        switch (tag) {
            case Http_Tag_Check_FeedBack:
                CheckFeedBackBean listBean = (CheckFeedBackBean) data.getData();
                List<CheckFeedBackBean.ItemsBean> items = listBean == null ? null : listBean.getItems();
                // An empty list replaces null, so a view can always read the list's size.
                getMvpView().onFeedbackListLoaded(items == null ? new ArrayList<CheckFeedBackBean.ItemsBean>() : items);
                break;
            case Http_Tag_FeedBack_Detail:
            case Http_Tag_Post_Contion_FeedBack:
                FindbackBean findbackBean = (FindbackBean) data.getData();
                // A null detail is dropped silently: loading is already dismissed, but no callback
                // follows.
                if (findbackBean != null) {
                    getMvpView().onFindbackResult(findbackBean);
                }
                break;
            case Http_Tag_PIC_UPLOAD:
                PicUpload picUpload = (PicUpload) data.getData();
                getMvpView().onPicUploaded(picUpload == null ? new PicUpload() : picUpload);
                break;
            case Http_Tag_Post_FeedBack:
                getMvpView().onSubmitSuccess();
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(tag, errorCode, params, error);
        getMvpView().dismissLoadView();
        // onError comes after the dismiss, so a view can reset its own state with the loading view
        // already gone.
        getMvpView().onError();
    }
}
