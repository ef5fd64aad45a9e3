/*
 * A plain Dialog that shows a title, scrollable content and two buttons from the ky_hint_dialog
 * layout. The five-argument constructor inflates and fills the views at once. setEUType can later
 * swap the content for clickable HTML. Each button calls the optional listener and then dismisses.
 * show then centres the window and sizes it from two dimension resources.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

public class KyChangeAccountDialog extends Dialog {
    private Context context;
    TextView ky_text_dialog_content;
    TextView ky_text_dialog_title;
    Button ky_button_dialog_cancel, ky_button_dialog_confirm;
    private OnDialogClickListener listener;

    /**
     * Sets up no views and no context. initView, setEUType and show all rely on what the other
     * constructor provides.
     */
    public KyChangeAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Views are built here, so setEUType works as soon as this returns. Being non-cancelable means
     * only the two buttons close the dialog.
     */
    public KyChangeAccountDialog(Context context, final String title, final String content, String cancelText, String confirmText) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.context = context;
        initView(title, content, cancelText, confirmText);
        this.setCancelable(false);
    }

    private void initView(String title, String content, String cancelText, String confirmText) {
        View v = View.inflate(context, ResourceUtils.getLayoutId("ky_hint_dialog"), null);
        // The layout is set straight on the window, replacing any content the theme supplies.
        getWindow().setContentView(v);
        ky_text_dialog_title = v.findViewById(ResourceUtils.getViewId("ky_text_dialog_title"));
        ky_text_dialog_content = v.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        ky_button_dialog_cancel = v.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel"));
        ky_button_dialog_confirm = v.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        ky_button_dialog_cancel.setText(cancelText);
        ky_button_dialog_confirm.setText(confirmText);
        ky_text_dialog_content.setText(content);
        ky_text_dialog_title.setText(title);
        // Lets long text scroll inside the fixed dialog height that show applies.
        ky_text_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ky_button_dialog_cancel.setOnClickListener(new View.OnClickListener() {//点击监听
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set any time before a click.
                // Without one, the button simply dismisses.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        ky_button_dialog_confirm.setOnClickListener(new View.OnClickListener() {//点击监听
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * 显示富文本 有点击事件的
     */
    public void setEUType(String content) {

        // Replaces the plain content set in initView. LinkMovementMethod takes over from the
        // scrolling method so that links in the HTML respond to taps.
        ky_text_dialog_content.setGravity(Gravity.LEFT);
        ky_text_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        ky_text_dialog_content.setText(Html.fromHtml(content));
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show runs first, and the size and gravity are written to the window afterwards, so
        // they are what the shown window ends up with.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        // Width and height are both fixed from dimension resources, unlike KyUpdataDialog, which
        // wraps its height.
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        int height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        params.width = width;
        params.height = height;

        getWindow().setAttributes(params);
    }
}
