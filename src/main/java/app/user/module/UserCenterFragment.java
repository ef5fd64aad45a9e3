/*
 * Shows the logged-in account, which sign-in methods are bound to it, and the account actions.
 * initView creates the presenters, wires the rows and loads the module list. That answer fills
 * each row's text and a bound flag kept in the row's tag, and onClick reads the tag to skip bound
 * rows. A third-party bind reports through showStatus, which reloads the account and the list, and
 * a status of 5 in showCode clears the stored user and runs the SDK logout.
 */
package app.user.module;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.ui.real.KyWebRealActivity;

import app.account.presenter.AccountPresenter;
import app.account.presenter.ModulePresenter;
import app.account.presenter.RealNameCheckPresenter;
import app.account.presenter.ThirdPartyLoginPresenter;
import app.login.findpwd.ui.ForgetPwdFragment;
import app.login.findpwd.ui.ResetPwdFragment;
import app.login.sdk.ThirdPartyLoginManager.LoginTag;
import app.user.module.view.DeleteInfoView;
import app.user.module.view.ModuleListView;
import app.user.module.view.RealNameView;
import app.user.module.view.StatusView;

import java.util.List;

/**
 * 用户中心：账号、已绑定的方式（/sdk/config/moduleList），绑定/升级、修改密码、找回密码、实名、注销、退出登录
 */
public class UserCenterFragment extends SupportBaseFragment implements View.OnClickListener, ModuleListView,
        StatusView, DeleteInfoView, RealNameView {
    // pages of the SDK host shown by the account deletion screen
    private static final String DELETE_PAGE = HttpContract.BASE_URL + "/web/account_delete";
    private static final String DELETE_DETAIL_PAGE = HttpContract.BASE_URL + "/web/account_delete_terms";

    View rootView;
    /**
     * All four presenters are recreated on each fill and report back to this page through the view
     * interfaces it implements.
     */
    private ModulePresenter modulePresenter;
    private ThirdPartyLoginPresenter thirdPartyPresenter;
    private AccountPresenter accountPresenter;
    private RealNameCheckPresenter realPresenter;

    public UserCenterFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * Filled again each time the page comes back on top, so the bindings are always fresh.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_center"));
        container.addView(rootView, new ViewGroup.LayoutParams(w, h));
        initView();
    }

    private void initView() {
        modulePresenter = new ModulePresenter(this);
        thirdPartyPresenter = new ThirdPartyLoginPresenter(this);
        accountPresenter = new AccountPresenter(this);
        realPresenter = new RealNameCheckPresenter(this);
        // Every id must be present in ky_fragment_user_center, since setOnClickListener is called
        // on each found view without a null check.
        String[] ids = {"ky_button_back", "ky_user_email", "ky_user_google", "ky_user_facebook", "ky_user_line", "ky_user_twitter",
                "ky_user_change_pwd", "ky_user_forget_pwd", "ky_user_real_name", "ky_user_delete_account", "ky_user_logout"};
        for (String id : ids) {
            rootView.findViewById(ResourceUtils.getViewId(id)).setOnClickListener(this);
        }
        // The stored account shows at once, while the bindings appear only when loadModuleList
        // answers.
        showAccount();
        modulePresenter.loadModuleList();
    }

    private void showAccount() {
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // With no stored user, the name and the change-password row keep their layout state.
        if (loginInfoBean == null) {
            return;
        }
        ((TextView) rootView.findViewById(ResourceUtils.getViewId("ky_text_account"))).setText(loginInfoBean.getUsername());
        // a guest has no password to change yet
        rootView.findViewById(ResourceUtils.getViewId("ky_user_change_pwd"))
                .setVisibility(UserInfoOperateUtil.isUpgrade() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showModules(UserModuleBean.FbUserModulesBean emailBean, UserModuleBean.FbUserModulesBean phoneBean, UserModuleBean.FbUserModulesBean googleBean, UserModuleBean.FbUserModulesBean facebookBean, UserModuleBean.FbUserModulesBean naverBean, UserModuleBean.FbUserModulesBean lineBean, UserModuleBean.FbUserModulesBean twitterBean, UserModuleBean.FbUserModulesBean huaweiBean, String token) {
        // Naver and Huawei have no sign-in here, so they get no row; a phone is only shown.
        showBind("ky_user_email", "ky_user_bind_email", emailBean, "ky_user_unbound");
        // The phone row uses ky_user_not_bound rather than ky_user_unbound for its unbound text.
        showBind("ky_user_phone", "ky_user_bind_phone", phoneBean, "ky_user_not_bound");
        showBind("ky_user_google", "ky_user_bind_google", googleBean, "ky_user_unbound");
        showBind("ky_user_facebook", "ky_user_bind_facebook", facebookBean, "ky_user_unbound");
        showBind("ky_user_line", "ky_user_bind_line", lineBean, "ky_user_unbound");
        showBind("ky_user_twitter", "ky_user_bind_twitter", twitterBean, "ky_user_unbound");
    }

    /**
     * "Google: bound" or "Google: tap to bind"; the tag tells onClick whether the row is bound.
     */
    private void showBind(String viewId, String nameId, UserModuleBean.FbUserModulesBean bean, String unboundId) {
        TextView row = rootView.findViewById(ResourceUtils.getViewId(viewId));
        String name = mContext.getString(ResourceUtils.getStringId(nameId));
        // The chosen string is formatted with name as its argument, and a null bean means the
        // method is not bound.
        row.setText(mContext.getString(ResourceUtils.getStringId(bean != null ? "ky_user_bound" : unboundId), name));
        // A Boolean tag that is true only for a bound row, which onClick then ignores.
        row.setTag(bean != null);
    }

    @Override
    public void onClick(View v) {
        // Back is tested first. After it, any row whose tag is TRUE is bound and does nothing;
        // rows never given a tag hold null, which is not TRUE, so action rows and unbound rows go
        // on to their own branch.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (Boolean.TRUE.equals(v.getTag())) {
            // already bound
        } else if (id == ResourceUtils.getViewId("ky_user_email")) {
            // Email binding has its own page with a verify code, instead of a third-party sign-in.
            start(new BindAccountFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_user_google")) {
            // The bind is done through the third-party login, and its result comes back through
            // showStatus.
            thirdPartyPresenter.loginWithThirdParty(mContext, LoginTag.Login_Tag_Google);
        } else if (id == ResourceUtils.getViewId("ky_user_facebook")) {
            thirdPartyPresenter.loginWithThirdParty(mContext, LoginTag.Login_Tag_FaceBook);
        } else if (id == ResourceUtils.getViewId("ky_user_line")) {
            thirdPartyPresenter.loginWithThirdParty(mContext, LoginTag.Login_Tag_Line);
        } else if (id == ResourceUtils.getViewId("ky_user_twitter")) {
            thirdPartyPresenter.loginWithThirdParty(mContext, LoginTag.Login_Tag_Twitter);
        } else if (id == ResourceUtils.getViewId("ky_user_change_pwd")) {
            // Type 1 resets by the old password, which resetPassword takes in the code argument.
            start(ResetPwdFragment.newInstance(mSupportDialog, 1, "", "", savedPassword(), false));
        } else if (id == ResourceUtils.getViewId("ky_user_forget_pwd")) {
            start(new ForgetPwdFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_user_real_name")) {
            // The username goes to the real-name check, and the answer comes back through
            // showRealInfo.
            realPresenter.checkRealName(mContext, UserInfoOperateUtil.getLoginUserInfo().getUsername());
        } else if (id == ResourceUtils.getViewId("ky_user_delete_account")) {
            mContext.startActivity(new Intent(mContext, KyWebAccountActivity.class).putExtra("url", DELETE_PAGE)
                    .putExtra("detail_url", DELETE_DETAIL_PAGE).putExtra("user", UserInfoOperateUtil.getLoginUserInfo().getUsername()));
            // The dialog closes as the deletion page opens; that page gets both addresses and the
            // username.
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_user_logout")) {
            accountPresenter.logout();
        }
    }

    /**
     * The password saved at login for the current account, or "" when none was saved.
     */
    private String savedPassword() {
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        List<String> accounts = UserInfoOperateUtil.getLoginEmail();
        if (loginInfoBean == null || accounts == null) {
            return "";
        }
        for (String account : accounts) {
            int comma = account.indexOf(',');
            // The first entry whose account equals the username wins.
            if (comma > 0 && account.substring(0, comma).equals(loginInfoBean.getUsername())) {
                return account.substring(comma + 1);
            }
        }
        return "";
    }

    /**
     * A third party was bound (channel): the account may have been upgraded, so show it again.
     */
    @Override
    public void showStatus(int status) {
        showToast(ResourceUtils.getStringId("ky_user_bind_success"));
        // showAccount runs again, since a bind may turn a guest into an upgraded account and
        // change the password row.
        showAccount();
        modulePresenter.loadModuleList();
    }

    /**
     * 5: the server ended the session.
     */
    @Override
    public void showCode(int status) {
        if (status == 5) {
            // The dialog is dismissed before the logout, so none of its pages stay up once the
            // session ends.
            mSupportDialog.onDialogDismiss();
            // with the user already cleared, the SDK's logout only does the local part (ball, game callback)
            UserInfoOperateUtil.deleteLoginUser();
            SolmeRaSdk.logout(mContext);
        }
    }

    /**
     * Nothing on this page uses deletion info; deletion runs in its own activity.
     */
    @Override
    public void showDeleteInfo(int status, DeleteInfo deleteInfo) {
    }

    /**
     * Real-name service answer: a complete record is shown, otherwise its page opens to fill it in.
     */
    @Override
    public void showRealInfo(int type, RealBean bean) {
        // With no record, there is nothing to show or open.
        if (bean == null) {
            return;
        }
        if (bean.getInfo_updated()) {
            // The done message is formatted with the name on the record.
            showToast(mContext.getString(ResourceUtils.getStringId("ky_user_real_name_done"), bean.getReal().getName()));
        } else {
            // Otherwise, the address the service returned opens in a web activity, where the
            // record is filled in.
            mContext.startActivity(new Intent(mContext, KyWebRealActivity.class).putExtra("url", bean.getUrl()));
        }
    }
}
