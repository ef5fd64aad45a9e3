/*
 * Lets the user write a feedback question, optionally attach a picture from the system picker, and
 * submit both through FeedbackPresenter. The picked image is kept in static fields so the static
 * handlePickResult, which is called with the picker's result, can store it and show it in the
 * static preview view. Submitting runs in two steps: a held picture is uploaded first, then
 * onPicUploaded sends the question with the upload's id. On success the form is replaced by
 * FeedbackListFragment.
 */
package app.support.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import app.support.fragment.contract.FeedbackView;
import app.support.fragment.presenter.FeedbackPresenter;
import app.login.sdk.ImageFileUtils;

import java.io.File;
import java.util.List;

/**
 * Feedback submission fragment
 */
public class FeedbackSubmitFragment extends SupportBaseFragment
        implements View.OnClickListener, FeedbackView {
    
    private FeedbackPresenter presenter;
    /**
     * Content Uri and readable File of the picked picture; handlePickResult sets both together and
     * clears both when it refuses a pick. Because they are static, one selection is shared by
     * every instance of the form.
     */
    static Uri selectedImageUri = null;
    static File selectedImageFile = null;
    /**
     * Static so handlePickResult can show the picked image; it is bound in initView and cleared in
     * onDestroyView.
     */
    public static ImageView imagePreview;
    View rootView;
    EditText questionInput;
    /**
     * Kept static only so handlePickResult can build its toast; set from mContext's application in
     * initView, so it is null until a form has been shown.
     */
    private static Context appContext;
    
    public FeedbackSubmitFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }
    
    public void initView(View rootView) {
        // Reset state
        selectedImageUri = null;
        // The fields outlive the fragment, so clearing them here keeps a picture picked for an
        // earlier form from being attached to this one.
        selectedImageFile = null;
        
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_submit")).setOnClickListener(this);
        
        imagePreview = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        imagePreview.setOnClickListener(this);
        questionInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        
        presenter = new FeedbackPresenter(this);
        // Stored for handlePickResult, which has no instance to reach; the application context is
        // kept rather than the fragment's own.
        appContext = mContext.getApplicationContext();
    }
    
    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_find_custom_fragment"));
        container.addView(rootView);
        initView(rootView);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_submit")) {
            try {
                // Validate input
                String text = questionInput.getText().toString().trim();
                // Blank or whitespace-only text is refused before any upload starts, so no picture
                // is sent for a question that can't be submitted.
                if (TextUtils.isEmpty(text)) {
                    showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                    return;
                }
                
                // If image selected, upload it first
                if (selectedImageUri != null && selectedImageFile != null) {
                    presenter.uploadPic(selectedImageFile);
                } else {
                    // Without a picture, the upload is skipped by calling onPicUploaded directly
                    // with a new PicUpload, so both paths end in the same submit call, using
                    // whatever id that object carries.
                    onPicUploaded(new PicUpload());
                }
            } catch (Exception e) {
                // Ignore
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic")) {
            // Open image picker
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            mContext.startActivityForResult(intent, 987);
        }
    }
    
    /**
     * Handle result from image picker
     */
    public static void handlePickResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so every activity result can be passed
        // through here.
        if (requestCode == 987) {
            try {
                // If the picker returns no Intent, data is null, and the exception is caught below
                // before the earlier selection is changed.
                selectedImageUri = data.getData();
                selectedImageFile = ImageFileUtils.uriToFile(selectedImageUri, appContext);
                
                // A picture that can't be read as a file can't be uploaded, so it is refused like
                // an invalid one.
                if (selectedImageFile == null || !ImageFileUtils.isValidImage(selectedImageFile)) {
                    if (appContext != null) {
                        String message = appContext.getString(
                                ResourceUtils.getStringId("ky_float_upload_pic_hint"));
                        ToastUtils.showShortToast(appContext, message);
                    }
                    selectedImageUri = null;
                    selectedImageFile = null;
                } else {
                    // If the form's view has been destroyed, imagePreview is null; the exception
                    // is caught and the picked fields stay set.
                    imagePreview.setImageURI(selectedImageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onPicUploaded(PicUpload pic) {
        String question = questionInput.getText().toString().trim();
        
        // The held picture is checked again before the question is sent; if it no longer passes, a
        // toast is shown and nothing is submitted.
        if (selectedImageFile != null) {
            if (!ImageFileUtils.isValidImage(selectedImageFile)) {
                showToast(ResourceUtils.getStringId("ky_float_upload_pic_hint"));
                selectedImageUri = null;
                return;
            }
        }
        
        // pic.getId() ties the uploaded picture to the question; on the no-picture path the id
        // comes from a freshly built PicUpload.
        presenter.submitFeedback(pic.getId(), question);
    }
    
    @Override
    public void onSubmitSuccess() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        // The list takes this form's place, so the user sees the new entry and back returns home.
        pop();
        start(new FeedbackListFragment(mSupportDialog));
    }
    
    @Override
    public void onFindbackResult(FindbackBean data) {
        // Not used
    }
    
    @Override
    public void onFeedbackListLoaded(List<CheckFeedBackBean.ItemsBean> list) {
        // Not used
    }
    
    @Override
    public void onError() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The form is gone: its preview is not kept past it.
        imagePreview = null;
    }
}
