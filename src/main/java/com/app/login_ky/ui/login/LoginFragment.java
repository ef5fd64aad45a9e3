/*
 * The SDK login page, with an account tab (e-mail and password), a phone tab holding an
 * SmsLoginFragment, the user agreement, third-party ways and guest login. fillViewHolder inflates
 * the page, then initView makes the two presenters, wires the views and tabs, fills the last saved
 * account and may start an automatic login. Every login, register, guest or third-party path first
 * checks the agreement box. Presenter replies come back through onLoginResult, showDeleteInfo,
 * showCode and showRealInfo. A login on an account waiting for deletion is finished only after the
 * user restores it (code 7); otherwise onLoginComplete closes the dialog and notifies the game.
 */
package com.app.login_ky.ui.login;

import app.user.module.view.RealNameView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.app.login_ky.ui.login.contract.LoginView;
import com.app.login_ky.ui.login.contract.MessageView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.real.KyWebRealActivity;
import app.account.presenter.AccountPresenter;
import app.login.findpwd.ui.ForgetPwdFragment;
import app.login.sdk.LoginCallbackDispatcher;
import app.login.sdk.ThirdPartyLoginManager;
import app.ui.protocol.UserProtocolFragment;
import app.user.module.view.DeleteInfoView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页：账号(邮箱+密码)/手机两个Tab，保存的账号列表，用户协议，三方登录方式，游客登录
 */
public class LoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginView , DeleteInfoView, RealNameView {
    /**
     * Package-private so DialogClickListener can take a context from it.
     */
    View rootView;
    private LoginPresenter presenter;
    /**
     * Package-private for DialogClickListener, which sends the restore request through it.
     */
    AccountPresenter accountPresenter;
    /**
     * Guards showAccountPopup against a second popup. It is set there and cleared by
     * PopupDismissListener when the popup closes.
     */
    boolean accountListShown = false;
    private AccountListAdapter accountAdapter;
    /**
     * True while the phone tab shows, false on the account tab.
     */
    boolean isSmsLogin = false;
    /**
     * Both fields are package-private so AccountSelectListener can fill them from the popup.
     */
    EditText accountEdit;
    EditText passwordEdit;
    private ImageView clearPhoneIcon;
    private ImageView clearPasswordIcon;

    boolean phoneLoginEnabled = true;
    boolean passwordLoginEnabled = true;
    String phoneNumber ="";
    String smsCode = "";
    /**
     * Taken from the account field on each login, register or guest click, and saved by
     * onLoginResult with the password.
     */
    String email = "";
    String areaCode = "";
    String accountName = "";

    CheckBox agreeCheckBox;

    private Button loginButton;

    /**
     * Passed to showLoginWays, and nothing changes it from 0.
     */
    private int loginType = 0;
    /**
     * Saved entries as "account,password", the newest last, read once by initAccountList.
     */
    private List<String> accountEmails = new ArrayList<>();

    FrameLayout accountLayout ;
    /**
     * The account row: the popup opens under it and takes its measured width.
     */
    FrameLayout popupAnchor ;
    TextView accountNameView;
    ImageView accountArrow ;
    TabLayout tabLayout ;
    /**
     * Index carried in the clicked tab's tag: 0 is the account tab, 1 the phone tab.
     */
    int selectedTab ;
    /**
     * Text of the selected tab, copied from its label on each tab click.
     */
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
    public static LoginFragment newInstance(ISupportDialog dialog) {
        return new LoginFragment(dialog);
    }

    /**
     * Takes the third-party login tag chosen by the user.
     */
    private void loginByPlatform(ThirdPartyLoginManager.LoginTag loginTag) {
        // Third-party login shares the agreement check of the buttons; without the box checked
        // only a toast shows.
        if (!agreeCheckBox.isChecked()) {
            showToast(ResourceUtils.getStringId("ky_login_agree_first"));
            return;
        }
        presenter.loginByPlatform(mContext, loginTag);
    }

    /**
     * The page takes the dialog width of the dimens.
     */
    private void initDialog(Context context) {
        // rootView has layout params only after fillViewHolder has added it to the container, so
        // this must come after that step.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        rootView.setLayoutParams(params);
    }

    /**
     * Adds a tab with the layout_tab view. The tab's own view gets an id by name (login_tab_account,
     * login_tab_phone) and its clicks come to onClick with the custom view, whose tag is the index.
     */
    private void setupTab(TabLayout tabLayout, String text, boolean selected) {
        // The count before adding is the new tab's index: 0 for the first call and 1 for the
        // second.
        int index = tabLayout.getTabCount();
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView textView = view.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        textView.setText(text);
        textView.setTextAppearance(mContext, ResourceUtils.getStyleId(selected ? "tab_select_style" : "tab_normal_style"));
        // An Integer tag is what onClick uses to tell a tab from the other views.
        view.setTag(index);
        tab.setCustomView(view);
        tabLayout.addTab(tab, selected);
        // The id is chosen by index, so any tab past the first is named login_tab_phone.
        tab.view.setId(ResourceUtils.getViewId(index == 0 ? "login_tab_account" : "login_tab_phone"));
        // The listener forwards the custom view, not the clicked tab view, so onClick sees the
        // Integer tag.
        tab.view.setOnClickListener(new ViewClickListener(this, view));
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Added to the container before initView, which initDialog needs for its layout params.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_login"));
        container.addView(rootView);
        initView();
    }

    /**
     * 手机Tab：验证码登录页放入 login_sms_panel
     */
    private void initPhoneLogin() {
        // Hides the account fields and shows the panel, then fills it the first time.
        isSmsLogin = true;
        accountLayout.setVisibility(View.GONE);
        rootView.findViewById(ResourceUtils.getViewId("login_sms_panel")).setVisibility(View.VISIBLE);
        initSmsLogin();
    }

    private void initPasswordLogin() {
        // Only visibility changes, so the SMS page and what was typed in it stay in the hidden
        // panel.
        isSmsLogin = false;
        accountLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(ResourceUtils.getViewId("login_sms_panel")).setVisibility(View.GONE);
    }

    private void initAgreement() {
        // The box is read by every login path before anything is sent.
        agreeCheckBox = rootView.findViewById(ResourceUtils.getViewId("login_agree"));
        rootView.findViewById(ResourceUtils.getViewId("login_agreement")).setOnClickListener(this);
    }

    /**
     * The newest saved account ("account,password", kept last) fills the fields; the arrow opening
     * the list shows only when accounts are saved.
     */
    private void initAccountList() {
        // Example: ["a,1", "b,2"] fills "b" and "2". A null or empty list clears nothing and hides
        // the arrow.
        accountEmails = UserInfoOperateUtil.getLoginEmail();
        if (accountEmails != null && accountEmails.size() > 0) {
            String account = accountEmails.get(accountEmails.size() - 1);
            int comma = account.indexOf(',');
            accountEdit.setText(comma < 0 ? account : account.substring(0, comma));
            passwordEdit.setText(comma < 0 ? "" : account.substring(comma + 1));
            accountArrow.setVisibility(View.VISIBLE);
        } else {
            accountArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The SMS page is made once; switching tabs back keeps what was typed.
     */
    private void initSmsLogin() {
        LinearLayout smsPanel = rootView.findViewById(ResourceUtils.getViewId("login_sms_panel"));
        // The child count tells whether the page was already made: it is 0 only before the first
        // visit.
        if (smsPanel.getChildCount() == 0) {
            // Code 1001 makes the SMS fragment the phone-tab login page rather than the upgrade
            // page.
            show(SmsLoginFragment.newInstance(mSupportDialog, 1001));
        }
    }

    private void clearAccount() {
        accountEdit.setText("");
    }

    private void clearPassword() {
        passwordEdit.setText("");
    }

    private void togglePasswordVisible() {
        // Switches between masked and plain text and swaps the eye icon to match the new state.
        if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisibleIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisibleIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
        }
        // Puts the cursor back at the end of the password after the swap.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * Saved accounts, newest first, in a popup under the account row.
     */
    private void showAccountPopup() {
        // One popup at a time: a second arrow click while one is open does nothing.
        if (accountListShown) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        // Before the first layout the row measures 0, so the popup falls back to wrapping its
        // content.
        popupWindow.setWidth(popupAnchor.getMeasuredWidth() > 0 ? popupAnchor.getMeasuredWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_account_layout"), null);
        RecyclerView accountList = view.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        accountList.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is made per popup. It gets the popup so a pick can close it through
        // AccountSelectListener.
        accountAdapter = new AccountListAdapter(new AccountSelectListener(this, popupWindow));
        accountList.setAdapter(accountAdapter);
        popupWindow.setContentView(view);
        // With a background set, the outside-touchable popup closes on a touch outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable, so the popup takes the back key and closes on it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(popupAnchor, 0, 0);
        // Set only once the popup is showing; PopupDismissListener clears it.
        accountListShown = true;
    }

    /**
     * 8: the account is waiting for deletion; the user may restore it and go on.
     */
    @Override
    public void showDeleteInfo(int status, DeleteInfo info) {
        // Any other status means there is nothing to restore, and the page stays as it is.
        if (status != 8) {
            return;
        }
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_login_delete_title")),
                loginInfoBean == null ? "" : loginInfoBean.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_cancel")),
                mContext.getString(ResourceUtils.getStringId("ky_login_restore")));
        dialog.setOnDialogClickListener(new DialogClickListener(this));
        dialog.show();
    }

    /**
     * An empty real name opens the real-name page of the reply.
     */
    @Override
    public void showRealInfo(int type, RealBean info) {
        // All four checks must hold: info and its real part present, an empty name and a non-empty
        // url. For example, name "" with a url opens the real-name page, while a filled name opens
        // nothing.
        if (info != null && info.getReal() != null && TextUtils.isEmpty(info.getReal().getName()) && !TextUtils.isEmpty(info.getUrl())) {
            mContext.startActivity(new Intent(mContext, KyWebRealActivity.class).putExtra("type", 1).putExtra("from", true).putExtra("url", info.getUrl()));
        }
    }
    @Override
    public void onLoginResult(String event, String token, LoginBean bean)
    {
        // 账号登录/注册成功后保存 "账号,密码"，供账号列表选择
        if ("account".equals(event) || "register".equals(event)) {
            // Saved only for account logins and registrations, as "email,password" with the
            // password trimmed, which is the form initAccountList and AccountSelectListener split
            // at the first comma.
            UserInfoOperateUtil.saveLoginEmail(email + "," + passwordEdit.getText().toString().trim());
        }
        // 账号处于注销冷静期：先询问是否恢复
        if (bean.getDelete_account() == 1) {
            // Completion waits here: the restore dialog follows, and only its confirm and a later
            // code 7 finish the login.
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
     * 9: the agreement texts are saved, the user agreement opens. 7: the account was restored.
     */
    @Override
    public void showCode(int code) {
        if (code == 9) {
            // The agreement page opens on top of this page, and back returns here.
            start(UserProtocolFragment.newInstance(mSupportDialog, 0));
        } else if (code == 7) {
            showToast(ResourceUtils.getStringId("ky_login_restored"));
            onLoginComplete();
        }
    }

    /**
     * Messages also go to the line above the agreement, so they stay on the page.
     */
    @Override
    public void showToast(int resId) {
        // The message shows as a toast and also stays in loginTipView, which each tab switch and
        // action click clears.
        super.showToast(resId);
        loginTipView.setText(resId);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        loginTipView.setText(msg);
    }

    public void initView() {
        // Both presenters exist before any step that can start a request, including the automatic
        // login at the end.
        presenter = new LoginPresenter(this);
        accountPresenter = new AccountPresenter(this);
        initDialog(mContext);
        closeIcon = rootView.findViewById(ResourceUtils.getViewId("login_close"));
        tabLayout = rootView.findViewById(ResourceUtils.getViewId("login_tabs"));
        accountLayout = rootView.findViewById(ResourceUtils.getViewId("login_account_panel"));
        popupAnchor = rootView.findViewById(ResourceUtils.getViewId("login_account_row"));
        accountEdit = rootView.findViewById(ResourceUtils.getViewId("login_account"));
        passwordEdit = rootView.findViewById(ResourceUtils.getViewId("login_password"));
        clearPhoneIcon = rootView.findViewById(ResourceUtils.getViewId("login_account_clear"));
        clearPasswordIcon = rootView.findViewById(ResourceUtils.getViewId("login_password_clear"));
        passwordVisibleIcon = rootView.findViewById(ResourceUtils.getViewId("login_password_show"));
        accountArrow = rootView.findViewById(ResourceUtils.getViewId("login_account_more"));
        loginButton = rootView.findViewById(ResourceUtils.getViewId("login_button"));
        registerView = rootView.findViewById(ResourceUtils.getViewId("login_register"));
        loginTipView = rootView.findViewById(ResourceUtils.getViewId("login_tip"));
        closeIcon.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        passwordVisibleIcon.setOnClickListener(this);
        accountArrow.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("login_forgot")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("login_guest")).setOnClickListener(this);
        // The phone tab's SMS fragment is placed into this panel.
        setContainerView(rootView.findViewById(ResourceUtils.getViewId("login_sms_panel")));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The account tab is the selected one on entry, and initPasswordLogin below matches it.
        setupTab(tabLayout, mContext.getString(ResourceUtils.getStringId("ky_login_tab_account")), true);
        setupTab(tabLayout, mContext.getString(ResourceUtils.getStringId("ky_login_tab_phone")), false);
        initPasswordLogin();
        initAgreement();
        // Runs after both edit fields are found, since it writes into them.
        initAccountList();

        // 三方登录方式：选中的方式以 type 经 showMessage 传回
        new LoginWayPresenter(new MessageView() {
            @Override
            public void showMessage(String type) {
                for (ThirdPartyLoginManager.LoginTag tag : ThirdPartyLoginManager.LoginTag.values()) {
                    // The type is prefixed with "Login_Tag_" and matched against the enum names,
                    // ignoring case. A type "x" matches a constant named LOGIN_TAG_X, and an
                    // unknown type matches nothing.
                    if (tag.name().equalsIgnoreCase("Login_Tag_" + type)) {
                        loginByPlatform(tag);
                    }
                }
            }

            @Override
            public void showLoadingView() {
                LoginFragment.this.showLoadingView();
            }

            @Override
            public void dismissLoadView() {
                LoginFragment.this.dismissLoadView();
            }

            @Override
            public void loadDataFail(String errorMsg) {
                LoginFragment.this.loadDataFail(errorMsg);
            }

            @Override
            public void showToast(int resId) {
                LoginFragment.this.showToast(resId);
            }

            @Override
            public void showToast(String msg) {
                LoginFragment.this.showToast(msg);
            }
        }).showLoginWays(this, mContext, rootView.findViewById(ResourceUtils.getViewId("login_ways")), loginType);

        // 自动登录：上次登录的用户用保存的 token 登录
        if (SDKSetUtils.getAutoLogin() && UserInfoOperateUtil.getLoginUserInfo() != null) {
            presenter.submitLogin();
        }
    }

    @Override
    public void onClick(View v) {
        // a tab: its custom view carries the index
        if (v.getTag() instanceof Integer) {
            // The tag was set in setupTab, and the styles of every tab are reset so only the
            // chosen one looks selected.
            selectedTab = (Integer) v.getTag();
            loginTipView.setText("");
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView tabText = tabLayout.getTabAt(i).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
                tabText.setTextAppearance(mContext, ResourceUtils.getStyleId(i == selectedTab ? "tab_select_style" : "tab_normal_style"));
                if (i == selectedTab) {
                    currentTab = tabText.getText().toString();
                }
            }
            if (selectedTab == 0) {
                initPasswordLogin();
            } else {
                initPhoneLogin();
            }
            // Returns here so a tab view never reaches the id checks below.
            return;
        }
        int id = v.getId();
        // Login, register and guest share the agreement check and read both fields, even though
        // guest uses neither.
        if (id == ResourceUtils.getViewId("login_button") || id == ResourceUtils.getViewId("login_register")
                || id == ResourceUtils.getViewId("login_guest")) {
            loginTipView.setText("");
            if (!agreeCheckBox.isChecked()) {
                showToast(ResourceUtils.getStringId("ky_login_agree_first"));
                return;
            }
            // Kept in the field so onLoginResult can save it once the reply arrives.
            email = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (id == ResourceUtils.getViewId("login_button")) {
                presenter.loginWithAccount(email, password);
            } else if (id == ResourceUtils.getViewId("login_register")) {
                presenter.registerAccount(email, password);
            } else {
                presenter.submitLogin();
            }
        } else if (id == ResourceUtils.getViewId("login_forgot")) {
            start(new ForgetPwdFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("login_agreement")) {
            // The reply comes back as showCode(9), which opens the agreement.
            accountPresenter.requestAgreement(mContext);
        } else if (id == ResourceUtils.getViewId("login_account_more")) {
            showAccountPopup();
        } else if (id == ResourceUtils.getViewId("login_account_clear")) {
            clearAccount();
        } else if (id == ResourceUtils.getViewId("login_password_clear")) {
            clearPassword();
        } else if (id == ResourceUtils.getViewId("login_password_show")) {
            togglePasswordVisible();
        } else if (id == ResourceUtils.getViewId("login_close")) {
            // 登录页只能登录或退出游戏
            SolmeRaSdk.exit(mContext, new KyExitCallBack() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    mSupportDialog.onDialogDismiss();
                    if (Delegate.mLoginCallBack != null) {
                        Delegate.mLoginCallBack.exitGame();
                    }
                }
            }, mContext.getString(ResourceUtils.getStringId("ky_login_exit_title")), mContext.getString(ResourceUtils.getStringId("ky_login_exit_msg")),
                    mContext.getString(ResourceUtils.getStringId("ky_login_exit")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
        }
    }

}
