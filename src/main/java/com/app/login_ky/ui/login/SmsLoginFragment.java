package com.app.login_ky.ui.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.login_ky.ui.login.contract.LoginView;
import com.app.login_ky.ui.login.contract.MessageView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import app.account.presenter.AccountPresenter;
import app.account.presenter.ThirdPartyLoginPresenter;
import app.user.module.view.DeleteInfoView;
import app.user.module.view.StatusView;
import com.security.inner.ldijmie.x;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class SmsLoginFragment extends SupportBaseFragment implements LoginView, View.OnClickListener, MessageView, DeleteInfoView, StatusView {
    View rootView;
    private LoginPresenter presenter;
    private AccountPresenter accountPresenter;

    private ThirdPartyLoginPresenter codePresenter;

    private TextView countdownView;

    private FrameLayout container;

    private TextView titleView;
    private TextView subtitleView;
    private View divider;

    /**
     * Defaults to 1001 unless newInstance supplies another code. Results must be matched against
     * the same value.
     */
    private int requestCode = 1001;

    public SmsLoginFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * The request code given here is the one results should be compared with later.
     */
    public static SmsLoginFragment newInstance(ISupportDialog dialog,int requestCode) {
        return (SmsLoginFragment) x.l(175, dialog, requestCode);
    }

    private void initDialog(Context context) {
        x.v(176, this, context);
    }

    /**
     * Countdown shown in countdownView while the user waits to resend a code.
     */
    private void initCountdown() {
        x.v(179, this);
    }

    private void initSmsCode() {
        x.v(180, this);
    }

    /**
     * Status codes come from StatusView users; values not handled should leave the screen
     * unchanged.
     */
    @Override
    public void showStatus(int status) {
        x.v(181, this, status);
    }

    @Override
    public void showDeleteInfo(int tries, DeleteInfo info) {
        x.v(182, this, tries, info);
    }

    @Override
    public void showMessage(String msg) {
        x.v(183, this, msg);
    }

    /**
     * Same contract as LoginFragment: event, token and bean from the presenter.
     */
    @Override
    public void onLoginResult(String event, String token, LoginBean bean) {
        x.v(184, this, event, token, bean);
    }

    @Override
    public void onLoginComplete() {
        x.v(185, this);
    }

    @Override
    public void showCode(int code) {
        x.v(186, this, code);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        x.v(187, this, container);
    }

    public void initView() {
        x.v(188, this);
    }

    @Override
    public void loadDataFail(String msg) {
        x.v(189, this, msg);
    }

    @Override
    public void onClick(View v) {
        x.v(190, this, v);
    }

    /**
     * Non-static inner class that also stores the fragment explicitly.
     */
    class DialogListener implements OnDialogClickListener {

        final SmsLoginFragment smsLoginFragment;

        DialogListener(SmsLoginFragment smsLoginFragment) {
            this.smsLoginFragment = smsLoginFragment;
        }

        @Override
        public void onCancel() {
            x.v(172, this);
        }

        @Override
        public void onConfirm() {
            x.v(173, this);
        }
    }
}
