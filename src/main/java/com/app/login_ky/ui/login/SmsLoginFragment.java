/*
 * A phone code page with two modes chosen by the requestCode argument. With 1001 it sits inside
 * the login page's phone tab and logs in with phone, code and zone through LoginPresenter. With
 * any other code it stands alone as the upgrade page: the phone form is hidden and the listed ways
 * bind a third-party account through ThirdPartyLoginPresenter, whose success comes back as
 * showStatus. A login on an account waiting for deletion is finished only after a restore (code
 * 7), as on the login page.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.ui.login.contract.LoginView;
import com.app.login_ky.ui.login.contract.MessageView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import app.account.presenter.AccountPresenter;
import app.account.presenter.ThirdPartyLoginPresenter;
import app.login.sdk.LoginCallbackDispatcher;
import app.login.sdk.ThirdPartyLoginManager;
import app.user.module.view.DeleteInfoView;
import app.user.module.view.StatusView;

import java.util.HashMap;

/**
 * 手机验证码页。1001：登录页的手机Tab，验证码登录；其他：游客升级页，绑定三方账号
 */
public class SmsLoginFragment extends SupportBaseFragment implements LoginView, View.OnClickListener, MessageView, DeleteInfoView, StatusView {
    View rootView;
    private LoginPresenter presenter;
    private AccountPresenter accountPresenter;

    /**
     * Used only in the upgrade mode, for binding, and it reports back through showStatus.
     */
    private ThirdPartyLoginPresenter codePresenter;

    /**
     * The send-code button, which also shows the countdown.
     */
    private TextView countdownView;

    /**
     * The phone form; it is hidden in the upgrade mode.
     */
    private FrameLayout container;

    private TextView titleView;
    private TextView subtitleView;
    private View divider;

    /**
     * Read from the arguments in initView; 1001 is also the fallback when none are set.
     */
    private int requestCode = 1001;

    public SmsLoginFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static SmsLoginFragment newInstance(ISupportDialog dialog,int requestCode) {
        // Passed as an argument and read only in initView.
        SmsLoginFragment fragment = new SmsLoginFragment(dialog);
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inside the login page (1001) the title, the divider and the ways are the login page's; as
     * the upgrade page it has its own title, notice and size, and only the ways to bind.
     */
    private void initDialog(Context context) {
        if (requestCode == 1001) {
            // Inside the login page, which has its own title and ways list, these are hidden here.
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            rootView.findViewById(ResourceUtils.getViewId("sms_ways")).setVisibility(View.GONE);
            subtitleView.setText(ResourceUtils.getStringId("ky_login_sms_hint"));
        } else {
            titleView.setText(ResourceUtils.getStringId("ky_float_upgrade"));
            subtitleView.setText(SDKSetUtils.getUpgradeAccountNoticeText());
            container.setVisibility(View.GONE);
            // rootView has layout params only after fillViewHolder has added it, which happens
            // before initView runs this.
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
            rootView.setLayoutParams(params);
        }
    }

    private void initCountdown() {
        // Disabled while counting, so a second timer cannot start from this button until onFinish.
        countdownView.setEnabled(false);
        countdownView.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left plus the unit text; 45300 ms left shows "45" followed by the
                // unit.
                countdownView.setText((millisUntilFinished / 1000) + mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
            }

            @Override
            public void onFinish() {
                countdownView.setEnabled(true);
                countdownView.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                countdownView.setText(ResourceUtils.getStringId("ky_login_second_code_send"));
            }
        }.start();
    }

    /**
     * Asks the server to send a code to the typed phone; the reply comes to LoginPresenter.
     */
    private void initSmsCode() {
        String phone = ((EditText) rootView.findViewById(ResourceUtils.getViewId("sms_phone"))).getText().toString().trim();
        // An empty phone only shows a toast: no request is sent and no countdown starts.
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtils.getStringId("ky_login_hint_input_phone"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("zone", ((TextView) rootView.findViewById(ResourceUtils.getViewId("sms_zone"))).getText().toString().trim());
        // 2: 验证码登录/绑定
        params.put("type", "2");
        // The presenter receives the reply as the request's callback.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, presenter);
        // The countdown starts when the request is sent, before any reply, so a failed send also
        // locks the button for 60 s.
        initCountdown();
    }

    @Override
    public void showStatus(int status) {
        // the bind channel of ThirdPartyLoginPresenter
        if (status > 0) {
            showToast(ResourceUtils.getStringId("ky_login_bind_success"));
            mSupportDialog.onDialogDismiss();
        }
    }

    @Override
    public void showDeleteInfo(int status, DeleteInfo info) {
        // Any other status leaves the page as it is; 8 offers a restore, as on the login page.
        if (status != 8) {
            return;
        }
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_login_delete_title")),
                loginInfoBean == null ? "" : loginInfoBean.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_cancel")),
                mContext.getString(ResourceUtils.getStringId("ky_login_restore")));
        // Cancel deletes the stored user and turns auto login off. Confirm sends the restore,
        // whose reply arrives as showCode(7).
        dialog.setOnDialogClickListener(new DialogListener(this));
        dialog.show();
    }

    /**
     * The login way chosen in the list (LoginWayPresenter), by its config type.
     */
    @Override
    public void showMessage(String type) {
        for (ThirdPartyLoginManager.LoginTag tag : ThirdPartyLoginManager.LoginTag.values()) {
            if (tag.name().equalsIgnoreCase("Login_Tag_" + type)) {
                // In the phone tab the way logs in, and in the upgrade mode it binds to the
                // account instead.
                if (requestCode == 1001) {
                    presenter.loginByPlatform(mContext, tag);
                } else {
                    codePresenter.loginWithThirdParty(mContext, tag);
                }
            }
        }
    }

    @Override
    public void onLoginResult(String event, String token, LoginBean bean) {
        // The login is held until a restore answers the deletion state.
        if (bean.getDelete_account() == 1) {
            accountPresenter.requestDeleteInfo(mContext);
            return;
        }
        onLoginComplete();
    }

    @Override
    public void onLoginComplete() {
        // The dialog closes before the success callback goes out.
        mSupportDialog.onDialogDismiss();
        LoginCallbackDispatcher.notifyLoginSuccess();
    }

    /**
     * 7: the account was restored.
     */
    @Override
    public void showCode(int code) {
        if (code == 7) {
            onLoginComplete();
        }
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Added to the container before initView, which the layout-param change in initDialog
        // needs.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_sms_login"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        // requestCode must be known before initDialog and showLoginWays, since both depend on the
        // mode.
        if (getArguments() != null) {
            requestCode = getArguments().getInt("requestCode", 1001);
        }
        presenter = new LoginPresenter(this);
        accountPresenter = new AccountPresenter(this);
        codePresenter = new ThirdPartyLoginPresenter(this);
        titleView = rootView.findViewById(ResourceUtils.getViewId("sms_title"));
        subtitleView = rootView.findViewById(ResourceUtils.getViewId("sms_subtitle"));
        divider = rootView.findViewById(ResourceUtils.getViewId("sms_divider"));
        container = rootView.findViewById(ResourceUtils.getViewId("sms_form"));
        countdownView = rootView.findViewById(ResourceUtils.getViewId("sms_send_code"));
        countdownView.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("sms_login")).setOnClickListener(this);
        initDialog(mContext);
        // The ways list gets mode 0 inside the login page and 1 as the upgrade page.
        new LoginWayPresenter(this).showLoginWays(this, mContext, rootView.findViewById(ResourceUtils.getViewId("sms_ways")), requestCode == 1001 ? 0 : 1);
    }

    /**
     * The message also stays on the page, in the line under the title.
     */
    @Override
    public void loadDataFail(String msg) {
        // The error also replaces the subtitle, so it stays on the page after the toast.
        super.loadDataFail(msg);
        subtitleView.setText(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("sms_send_code")) {
            initSmsCode();
        } else if (id == ResourceUtils.getViewId("sms_login")) {
            // The values are read and trimmed at click time and passed on as typed.
            String phone = ((EditText) rootView.findViewById(ResourceUtils.getViewId("sms_phone"))).getText().toString().trim();
            String code = ((EditText) rootView.findViewById(ResourceUtils.getViewId("sms_code"))).getText().toString().trim();
            String zone = ((TextView) rootView.findViewById(ResourceUtils.getViewId("sms_zone"))).getText().toString().trim();
            presenter.loginWithPhoneCode(phone, code, zone);
        }
    }

    class DialogListener implements OnDialogClickListener {

        final SmsLoginFragment smsLoginFragment;

        DialogListener(SmsLoginFragment smsLoginFragment) {
            this.smsLoginFragment = smsLoginFragment;
        }

        @Override
        public void onCancel() {
            // The stored user is deleted and auto login turned off, so the next opening does not
            // log in again with it.
            UserInfoOperateUtil.deleteLoginUser();
            SDKSetUtils.setAutoLogin(false);
        }

        @Override
        public void onConfirm() {
            // Sends the restore, type "2", using the fragment's context.
            smsLoginFragment.accountPresenter.toggleAccountDeletion(smsLoginFragment.mContext, "2");
        }
    }
}
