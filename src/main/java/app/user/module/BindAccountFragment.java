/*
 * Binds an email and a password to the current account using an email verify code. The send button
 * asks AccountVerifyPresenter to send a code to the typed address. Confirm hands the address,
 * password and code to AccountPresenter.bindAccount, and a status of 1 in showCode saves the pair
 * and returns to the previous page.
 */
package app.user.module;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.account.presenter.AccountPresenter;
import app.sdk.core.account.mvp.presenter.AccountVerifyPresenter;
import app.sdk.core.account.mvp.view.VerifyCodeCallback;
import app.user.module.view.DeleteInfoView;

/**
 * 绑定邮箱账号（游客即升级）：邮箱验证码 + 密码
 */
public class BindAccountFragment extends SupportBaseFragment implements View.OnClickListener, DeleteInfoView, VerifyCodeCallback {
    View rootView;
    private EditText emailInput;
    private EditText codeInput;
    private EditText pwdInput;
    private AccountPresenter accountPresenter;
    private AccountVerifyPresenter verifyPresenter;

    public BindAccountFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_account"));
        container.addView(rootView);
        accountPresenter = new AccountPresenter(this);
        verifyPresenter = new AccountVerifyPresenter(this);
        emailInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        pwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read before the branch is chosen, so send and confirm both use the same trimmed address.
        String email = emailInput.getText().toString().trim();
        // Back is tested before the double-click guard, so it always works; a too-quick repeat tap
        // on send or confirm is dropped.
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            if (TextUtils.isEmpty(email)) {
                showToast(ResourceUtils.getStringId("ky_login_hint_input_email"));
                return;
            }
            // not a password recovery: the code goes to the new address
            verifyPresenter.sendEmailCode(email, "", false);
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            // The arguments go in the order email, password, code, each trimmed.
            accountPresenter.bindAccount(email, pwdInput.getText().toString().trim(), codeInput.getText().toString().trim());
        }
    }

    @Override
    public void onVerifyResult(int result) {
        // Only the sent code matters here; this page never checks a code, so result 6 does not
        // arrive.
        if (result == 1) {
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    /**
     * 1: bound; the account now logs in with this email and password, kept like a login's.
     */
    @Override
    public void showCode(int status) {
        if (status == 1) {
            // Stored as "email,password", the form UserCenterFragment.savedPassword splits on the
            // first comma. The fields are read again at this point, so the saved pair is whatever
            // the inputs hold when the answer comes.
            UserInfoOperateUtil.saveLoginEmail(emailInput.getText().toString().trim() + "," + pwdInput.getText().toString().trim());
            showToast(ResourceUtils.getStringId("ky_user_bind_success"));
            pop();
        }
    }

    @Override
    public void showDeleteInfo(int status, DeleteInfo deleteInfo) {
    }
}
