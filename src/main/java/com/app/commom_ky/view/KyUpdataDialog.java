/*
 * An update prompt built on BaseDialog from the ky_update_hint_dialog layout. The six-argument
 * constructor fills the title, content and labels. When force is true, it hides the cancel button.
 * Cancel calls the listener and dismisses. Confirm only calls the listener and leaves the dialog
 * open. show centres the window at a fixed width, with height wrapping the content.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 说明：弹窗
 */

public class KyUpdataDialog extends BaseDialog {
    private Context context;

    TextView ky_text_dialog_content;
    TextView ky_text_dialog_title;
    TextView ky_button_dialog_cancel, ky_button_dialog_confirm;
    private OnDialogClickListener listener;

    /**
     * This constructor builds no views.
     */
    public KyUpdataDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds and fills the views straight away, so the dialog is ready for show once this returns.
     */
    public KyUpdataDialog(Activity context, final String title, final String content, String cancelText, String confirmText, final boolean force) {
        super(context);
        this.context = context;
        initView(title, content, cancelText, confirmText, force);

    }


    /**
     *  content  内容
     *  title  标题
     *  cancelText  取消-文字
     *  confirmText  确定-文字
     */

    private void initView(String title, String content, String cancelText, String confirmText, boolean force) {

        View v = View.inflate(context, ResourceUtils.getLayoutId("ky_update_hint_dialog"), null);
        getWindow().setContentView(v);
        ky_text_dialog_title = v.findViewById(ResourceUtils.getViewId("ky_text_dialog_title"));
        ky_text_dialog_content = v.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        ky_button_dialog_cancel = v.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel"));
        ky_button_dialog_confirm = v.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        // A forced prompt keeps only the confirm button, so cancel cannot be pressed.
        if(force){
            ky_button_dialog_cancel.setVisibility(View.GONE);
        }else {
            ky_button_dialog_cancel.setVisibility(View.VISIBLE);
        }
        // A null or empty label keeps the layout's own button text. Empty content or title is
        // instead cleared to "".
        if (cancelText != null&& !cancelText.equals("")) {
            ky_button_dialog_cancel.setText(cancelText);
        }
        if (confirmText != null&& !confirmText.equals("")) {
            ky_button_dialog_confirm.setText(confirmText);
        }
        if (content != null&& !content.equals("")) {
            ky_text_dialog_content.setText(content);
        } else {
            ky_text_dialog_content.setText("");
        }
        if (title != null&& !title.equals("")) {
            ky_text_dialog_title.setText(title);
        } else {
            ky_text_dialog_title.setText("");
        }

        ky_button_dialog_cancel.setOnClickListener(new View.OnClickListener() {//点击监听
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // The listener runs before dismiss, so it sees the dialog still open.
                dismiss();
            }
        });
        ky_button_dialog_confirm.setOnClickListener(new View.OnClickListener() {//点击监听
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the dialog stays shown after confirm. Any closing
                // is up to the listener or other callers.
                if (listener != null) {
                    listener.onConfirm();
                }

            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show runs first, and the attributes are applied to the shown window afterwards.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        params.width = width;
        // The height wraps the content, so the dialog grows with the text, while the width comes
        // from a dimension resource.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
