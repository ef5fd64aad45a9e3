/*
 * Lets the user enter a new password twice and submit it through AccountPresenter.resetPassword,
 * either to find a lost password or to update the current one. newInstance packs the type,
 * username, token, code and mode flag into arguments, and initView reads them back when
 * fillViewHolder builds the view. The presenter reports back through showCode, which on status 2
 * shows a success dialog for the current mode and then closes the support dialog. Two eye icons
 * switch each field between hidden and visible text, and each field tracks its own state in a
 * separate flag.
 */
package app.login.findpwd.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.presenter.AccountPresenter;
import app.user.module.view.DeleteInfoView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.dialog.ActionDialog;

public class ResetPwdFragment extends SupportBaseFragment implements View.OnClickListener, DeleteInfoView {
    View rootView;
    private int type;
    /**
     * type, username, authToken and code come from newInstance arguments and are passed unchanged to
     * resetPassword.
     */
    private String username;
    private String authToken;
    private String code;


    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private ImageView showNewPwdIcon;
    private ImageView showConfirmPwdIcon;
    private AccountPresenter resetPresenter;
    /**
     * Picks the title text in initView and the success dialog in showCode; it stays false when the
     * argument is missing.
     */
    private boolean isFindPwd = false;
    //是否显示密码
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;

    public ResetPwdFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * 展示重置密码的结果
     */
    @Override
    public void showCode(int status) {
        // Only status 2 does anything; any other status leaves the screen unchanged. The success
        // dialog is shown before onDialogDismiss closes the support dialog.
        if (status == 2) {
            if (isFindPwd) {
                ActionDialog actionDialog = new ActionDialog(mContext, 1, mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")),
                        mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game")));
                actionDialog.show();
            } else {
                ActionDialog actionDialog = new ActionDialog(mContext, 2, mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")),
                        mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game_continue")));
                actionDialog.show();
            }
            this.mSupportDialog.onDialogDismiss();
        }
    }

    @Override
    public void showDeleteInfo(int status, DeleteInfo deleteInfo) {

    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        View view = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_set"));
        this.rootView = view;
        container.addView(view);
        // initView relies on rootView, which has to be assigned first.
        initView();
    }

    //初始化布局
    public void initView() {
        resetPresenter = new AccountPresenter(this);
        // Without arguments the fields keep their field defaults: type 0, null strings and
        // isFindPwd false. The defaults given to each getter only cover keys missing from a bundle
        // that exists.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            username = getArguments().getString("username", "");
            authToken = getArguments().getString("auth_token", "");
            code = getArguments().getString("code", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        newPwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input"));
        confirmPwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input_confirm"));
        showNewPwdIcon = rootView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_1"));
        showConfirmPwdIcon = rootView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_2"));
        TextView title = rootView.findViewById(ResourceUtils.getViewId("ky_text_title"));
        if (isFindPwd) {
            title.setText(mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")));
        } else {
            title.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));
        }
        showNewPwdIcon.setOnClickListener(this);
        showConfirmPwdIcon.setOnClickListener(this);
    }

    /**
     * These keys must match the ones initView reads back.
     */
    public static ResetPwdFragment newInstance(ISupportDialog dialog, int type, String username, String authToken, String code, boolean isFindPwd) {
        ResetPwdFragment fragment = new ResetPwdFragment(dialog);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("username", username);
        args.putString("auth_token", authToken);
        args.putString("code", code);
        args.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtils.getViewId("ky_button_confirm")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                String pwd = newPwdInput.getText().toString().trim();
                String pwdConfirm = confirmPwdInput.getText().toString().trim();
                // Both fields are compared after trimming, and the trimmed new password is what
                // gets sent, so "abc " and "abc" match and "abc" is submitted.
                if (pwd.equals(pwdConfirm)) {
                    resetPresenter.resetPassword(type, username, newPwdInput.getText().toString().trim(), code, authToken);
                } else {
                    showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
                }
            }

        } else if (viewId == ResourceUtils.getViewId("ky_image_show_hidden_pwd_1")) {
            // Each toggle flips its flag and moves the cursor to the end of the text after the
            // input type changes, so typing carries on where the text ends.
            if (newPwdVisible) {
                showNewPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The typeface is set again after the input type changes because password input
                // types can switch the field to a monospace font.
                newPwdInput.setTypeface(Typeface.SANS_SERIF);
                newPwdVisible = false;
                newPwdInput.setSelection(newPwdInput.getText().length());
            } else {
                showNewPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdInput.setTypeface(Typeface.SANS_SERIF);
                newPwdVisible = true;
                newPwdInput.setSelection(newPwdInput.getText().length());
            }
        } else if (viewId == ResourceUtils.getViewId("ky_image_show_hidden_pwd_2")) {
            // Same toggle for the confirm field, driven by its own confirmPwdVisible flag.
            if (confirmPwdVisible) {
                showConfirmPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdVisible = false;
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
            } else {
                showConfirmPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                confirmPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdVisible = true;
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
            }
        } else if (viewId == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }
}
