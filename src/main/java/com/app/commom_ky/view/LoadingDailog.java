package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.commom_ky.utils.ResourceUtils;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 自定义Dialog的builder类
     */
    public static class Builder {

        private Context context;
        private boolean isShow;//是否显示dialog的content
        private boolean isCancelable;
        private boolean isCancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDailog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(ResourceUtils.getLayoutId("ky_loading_dialog"), null);
            LoadingDailog dialog = new LoadingDailog(context, ResourceUtils.getStyleId("MyDialogStyle"));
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
         * 是否显示提示内容
         */
        public Builder setShowMessage(boolean show) {
            isShow = show;

            return this;
        }

    }
}
