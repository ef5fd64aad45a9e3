package com.app.login_ky.ui.login;

import app.user.module.view.RealNameView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.app.login_ky.ui.login.contract.LoginView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import app.account.presenter.AccountPresenter;
import app.login.sdk.ThirdPartyLoginManager;
import app.user.module.view.DeleteInfoView;
import com.google.android.material.tabs.TabLayout;
import com.security.inner.ldijmie.x;

import java.util.ArrayList;
import java.util.List;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class LoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginView , DeleteInfoView, RealNameView {
    View rootView;
    private LoginPresenter presenter;
    private AccountPresenter accountPresenter;
    /**
     * Tracks whether the account popup is open, so a second tap can close it instead of opening
     * another.
     */
    private boolean accountListShown = false;
    private AccountListAdapter accountAdapter;
    boolean isSmsLogin = false;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private ImageView clearPhoneIcon;
    private ImageView clearPasswordIcon;

    boolean phoneLoginEnabled = true;
    boolean passwordLoginEnabled = true;
    /**
     * These fields start as empty strings, not null, so length checks work before any input
     * arrives.
     */
    String phoneNumber ="";
    String smsCode = "";
    String email = "";
    String areaCode = "";
    String accountName = "";

    CheckBox agreeCheckBox;

    private Button loginButton;

    /**
     * 0 is the starting login mode, before any tab is picked.
     */
    private int loginType = 0;
    /**
     * Emails offered in the account popup. The list starts empty, so the popup may have nothing to
     * show.
     */
    private List<String> accountEmails = new ArrayList<>();

    FrameLayout accountLayout ;
    FrameLayout popupAnchor ;
    TextView accountNameView;
    ImageView accountArrow ;
    TabLayout tabLayout ;
    /**
     * Set by tab selection. Before that it holds Java's default of 0, and currentTab is null.
     */
    int selectedTab ;
    String currentTab ;
    ImageView closeIcon;
    TextView loginTipView;
    TextView registerView;
    ImageView clearAccountIcon;
    ImageView accountIcon;
    ImageView passwordVisibleIcon;
    public LoginFragment(ISupportDialog dialog) {
        super(dialog);
    }
    /**
     * Use this factory so every instance is built with its dialog holder.
     */
    public static LoginFragment newInstance(ISupportDialog dialog) {
        return (LoginFragment) x.l(127, dialog);
    }

    /**
     * Takes the third-party login tag chosen by the user. The parameter name starts with a capital
     * letter, unlike the other names.
     */
    private void showAccountSheet(ThirdPartyLoginManager.LoginTag LoginTag) {
        x.v(128, this, LoginTag);
    }

    private void initDialog(Context activity) {
        x.v(129, this, activity);
    }

    private void setupTab(TabLayout tabLayout, String text, boolean selected) {
        x.v(131, this, tabLayout, text, selected);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        x.v(152, this, container);
    }
    private void initPhoneLogin() {
        x.v(135, this);
    }

    private void initPasswordLogin() {
        x.v(137, this);
    }

    private void initAgreement() {
        x.v(139, this);
    }

    private void initAccountList() {
        x.v(140, this);
    }

    private void initSmsLogin() {
        x.v(142, this);
    }

    private void clearPhone() {
        x.v(143, this);
    }

    private void clearPassword() {
        x.v(144, this);
    }

    private void togglePasswordVisible() {
        x.v(145, this);
    }

    private void showAccountPopup() {
        x.v(146, this);
    }

    @Override
    public void showDeleteInfo(int tries, DeleteInfo info) {
        x.v(147, this, tries, info);
    }

    @Override
    public void showRealInfo(int tries, RealBean info) {
        x.v(148, this, tries, info);
    }
    /**
     * Called by the presenter once a login attempt returns, with the event name, the token and the
     * parsed bean.
     */
    @Override
    public void onLoginResult(String event, String token, LoginBean bean)
    {
        x.v(149, this, event, token, bean);
    }

    @Override
    public void onLoginComplete() {
        x.v(150, this);
    }

    @Override
    public void showCode(int code) {
        x.v(151, this, code);
    }

    public void initView() {
        x.v(153, this);
    }

    @Override
    public void onClick(View v) {
        x.v(154, this, v);
    }

}
