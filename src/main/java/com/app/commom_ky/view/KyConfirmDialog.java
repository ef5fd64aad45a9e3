/*
 * A DialogFragment version of the hint dialog, built through the nested Builder. The Builder fills
 * a KyDialogController, and build places it in the arguments bundle under "builder". onCreateView
 * inflates ky_hint_dialog and sizes the window. onViewCreated reads the controller back to set
 * texts and wire the buttons. Each button calls the optional listener, then dismisses the
 * fragment.
 */
package com.app.commom_ky.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;

public class KyConfirmDialog extends DialogFragment {

    /**
     * Held only in a field and not in the arguments, so it must be set on the very instance that
     * is shown.
     */
    private OnDialogClickListener listener;

    /**
     * 设置弹窗宽高与居中显示
     */
    private void setWindow() {
        // Called from onCreateView, by which point DialogFragment has already created its dialog.
        Window window = getDialog().getWindow();
        setCancelable(true);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (getActivity() != null) {
                // 320 by 206 dp, converted to pixels for this screen's density. If the fragment
                // has no activity, the size is left as is and only the gravity is set.
                int width = DisplayUtil.dip2px(getActivity(), 320);
                int height = DisplayUtil.dip2px(getActivity(), 206);
                params.width = width;
                params.height = height;
            }
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog exists, for the frameless style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtils.getStyleId("normal_style_dialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId("ky_hint_dialog"), container, false);
        setWindow();
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView ky_text_dialog_title = view.findViewById(ResourceUtils.getViewId("ky_text_dialog_title"));
        TextView ky_text_dialog_content = view.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        Button ky_button_dialog_cancel = view.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel"));
        Button ky_button_dialog_confirm = view.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        // The controller comes from the arguments bundle, which the fragment keeps across
        // recreation.
        if (getArguments() != null) {
            KyDialogController dialogController = (KyDialogController) getArguments().getSerializable("builder");
            if (dialogController != null) {
                // The controller's getters turn null into "", so any field that was never set
                // keeps the layout's default text.
                if (!TextUtils.isEmpty(dialogController.getTitle())) {
                    ky_text_dialog_title.setText(dialogController.getTitle());
                }
                if (!TextUtils.isEmpty(dialogController.getContent())) {
                    ky_text_dialog_content.setText(dialogController.getContent());
                }
                if (!TextUtils.isEmpty(dialogController.getCancelString())) {
                    ky_button_dialog_cancel.setText(dialogController.getCancelString());
                }
                if (!TextUtils.isEmpty(dialogController.getConfirmString())) {
                    ky_button_dialog_confirm.setText(dialogController.getConfirmString());

                }

                // The buttons are wired only when a controller is found. A fragment made without
                // the Builder gets buttons that do nothing.
                ky_button_dialog_cancel.setOnClickListener(new View.OnClickListener() {//点击监听
                    @Override
                    public void onClick(View v) {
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
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


    /**
     * Each Builder owns one controller. The setters return the Builder so that calls can be
     * chained before build or show.
     */
    public static class Builder {

        final KyDialogController mDialogcontroller = new KyDialogController();

        public Builder setTitle(String title) {
            mDialogcontroller.setTitle(title);
            return this;
        }


        public Builder setContent(String content) {
            mDialogcontroller.setContent(content);
            return this;
        }


        public Builder setCancelString(String cancelString) {
            mDialogcontroller.setCancelString(cancelString);
            return this;
        }

        public Builder setConfirmString(String confirmString) {
            mDialogcontroller.setConfirmString(confirmString);
            return this;
        }


        /**
         * Gives each call a new fragment with its own bundle that references this Builder's
         * controller.
         */
        public KyConfirmDialog build() {
            KyConfirmDialog confirmDialog = new KyConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", mDialogcontroller);
            confirmDialog.setArguments(bundle);
            return confirmDialog;
        }

        /**
         * Returns the fragment it shows, so the caller can attach a listener through
         * setOnDialogClickListener.
         */
        public KyConfirmDialog show(FragmentManager fragmentManager, String tag) {
            KyConfirmDialog confirmDialog = build();
            confirmDialog.show(fragmentManager, tag);
            return confirmDialog;
        }

    }
}
