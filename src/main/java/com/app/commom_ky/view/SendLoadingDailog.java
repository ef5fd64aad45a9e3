/*
 * Builds a loading dialog whose text is optional. The nested Builder collects a message, whether
 * to show it, and two cancel flags. create then inflates send_dialog_loading, fills and shows or
 * hides its tip text, and returns a dialog themed with MyDialogStyle. The builder never shows the
 * dialog; callers call show on the result.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

public class SendLoadingDailog extends Dialog {


    public SendLoadingDailog(Context context) {
        super(context);
    }

    public SendLoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * 自定义Dialog的builder类
     */
    public static class Builder {

        private Context context;
        private String message;
        private boolean isShow;//是否显示dialog的content
        private boolean isCancelable;
        private boolean isCancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every boolean flag starts false, so without setShowMessage(true) the text is GONE even
         * when a message is set, and the dialog cannot be cancelled by back or by an outside
         * touch.
         */
        public SendLoadingDailog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(ResourceUtils.getLayoutId("send_dialog_loading"), null);
            TextView msgText = layout.findViewById(ResourceUtils.getViewId("tipTextView"));
            msgText.setText(message);
            msgText.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // A new dialog is made on each call, so one builder can produce several dialogs, each
            // with the settings held at that moment.
            SendLoadingDailog dialog = new SendLoadingDailog(context, ResourceUtils.getStyleId("MyDialogStyle"));
            dialog.setContentView(layout);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);

            return dialog;
        }

        /**
         * 设置点击外部是否可取消，默认不可以
         */
        public Builder setCancelOutside(boolean cancel) {
            this.isCancelOutside = cancel;
            return this;
        }

        /**
         * 设置是否可取消，默认不可以
         */
        public Builder setCancelable(boolean cancel) {
            this.isCancelable = cancel;
            return this;
        }

        /**
         * 设置提示信息的内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 是否显示提示内容
         */
        public Builder setShowMessage(boolean show) {
            isShow = show;

            return this;
        }

    }
}
