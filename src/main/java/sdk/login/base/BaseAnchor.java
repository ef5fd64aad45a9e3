/*
 * Entry point of the login SDK for the game. It starts login, ends the session on logout, shows
 * the exit, upgrade, web and share screens, and passes activity results to the SDK parts that
 * started pages. Network calls go through AppCompatRepository with one shared AnchorPresenter; its
 * success handler shows the upgrade dialog, or stores red-dot and VIP data and shows the float
 * ball again. init must run before the Facebook share and invite calls, since they register on the
 * CallbackManager it creates. login keeps the game's callback in Delegate, and logout later uses
 * it for onLoginChange.
 */
package sdk.login.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.AppUpgradeInfo;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.NumberUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyUpdataDialog;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.view.FloatView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import app.login.sdk.FloatBallManager;
import app.login.sdk.LoginDialogManager;
import app.login.sdk.ThirdPartyLoginManager;
import app.login.sdk.ui.MessageDialog;
import app.support.fragment.FeedbackSubmitFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:登录/界面引擎 SolmeRaSdk 的登录、悬浮球、弹窗、分享等都经由这里
 */
public class BaseAnchor {

    /**
     * Facebook share and invite results come back through onActivityResult into this manager.
     */
    private CallbackManager shareCallbackManager;
    /**
     * A single presenter serves every request sent from this class and dispatches on the tag.
     * Replies for tags missing from its switch, such as logout and the role save, are dropped.
     */
    private final AnchorPresenter presenter = new AnchorPresenter();
    /**
     * Activity given to checkUpgrade; the top activity is used when it is null.
     */
    private Activity upgradeActivity;

    public BaseAnchor() {
    }

    /**
     * Creates the manager that both Facebook dialogs register on and that onActivityResult feeds.
     * Until init runs, onActivityResult skips Facebook and the share calls pass a null manager.
     */
    public void init() {
        shareCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * 登录 回调保存在 Delegate，登录页关闭后由 LoginCallbackDispatcher 通知
     */
    public void login(BaseLoginCallBack callBack) {
        // Stored statically, so a second login call replaces the first caller's callback.
        Delegate.mLoginCallBack = callBack;
        SDKDanaClient.ChooseLoginPage();
        // 10001 is no special page, so MessageDialog opens the login page.
        LoginDialogManager.getInstance().showMessageDialog(10001);
    }

    /**
     * Runs once the game holds the user info: the float ball comes up on the top activity, and is
     * drawn again when the user's customer-service red dot and VIP contacts arrive.
     */
    public void afterLogin() {
        // Shown once right away. showFloatBall returns early when there is no top activity or no
        // stored user.
        showFloatBall(ActivityStack.getTopActivity());
        // Both GETs carry empty params and are not awaited. Their replies reach AnchorPresenter,
        // which saves the data and calls showFloatBall again.
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_redDot, RedDotReply.class, presenter);
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_VIP_DIALOG, VipReply.class, presenter);
    }

    /**
     * 退出登录 通知服务器并清除本地登录信息，游戏经 onLoginChange 回到登录
     */
    public void logout(Context context) {
        // Hidden first, so the ball goes away even when no user is stored.
        hideFloatBall(context);
        // The server is told only when a user is stored. The local clean-up below runs either way,
        // without waiting for the post's reply.
        if (UserInfoOperateUtil.getLoginUserInfo() != null) {
            new AppCompatRepository().doPostRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, AppCompatOperateBean.class, presenter);
        }
        SDKDanaClient.postEventLogout();
        // The stored user and the auto-login flag are cleared here whatever the server answers.
        UserInfoOperateUtil.deleteLoginUser();
        SDKSetUtils.setAutoLogin(false);
        // Null when login was never called in this process; in that case the game gets no notice.
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
    }

    /**
     * 退出游戏确认框
     */
    public void exit(Context context, final BaseExitCallBack callBack, String title, String message, String confirmText, String cancelText) {
        // The dialog takes the cancel text before the confirm text, the reverse of this method's
        // parameter order.
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(context, title, message, cancelText, confirmText);
        // Each button maps straight to the game's callback. Neither handler checks callBack, so it
        // must not be null.
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                callBack.onConfirm();
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * 检查版本更新 服务器版本号大于本地时弹出更新框
     */
    public void checkUpgrade(Activity activity) {
        // Kept for showUpgrade, which runs later when the reply arrives; a later call replaces it.
        upgradeActivity = activity;
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_App_Info, AppUpgradeInfo.class, presenter);
    }

    private void showUpgrade(final AppUpgradeInfo info) {
        // The activity may have closed while the request was out. A finishing one, or none at all,
        // means no dialog is shown.
        Activity activity = upgradeActivity != null ? upgradeActivity : ActivityStack.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the exact string "1" forces the update; null or any other value gives an optional
        // dialog.
        final boolean force = "1".equals(info.getIs_force());
        final KyUpdataDialog dialog = new KyUpdataDialog(activity, info.getTitle(), info.getContent(), "Later", "Update", force);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // An empty or null url skips the store launch, but an optional dialog is still
                // dismissed.
                if (!TextUtils.isEmpty(info.getUrl())) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // A forced update keeps the dialog up.
                if (!force) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // A forced dialog cannot be dismissed with back. The empty onCancel leaves the Later
        // button to the dialog's own handling.
        dialog.setCancelable(!force);
        dialog.show();
    }

    /**
     * 显示悬浮球 仅登录后，且只挂在 Activity 上
     */
    public void showFloatBall(Context context) {
        // A non-Activity context such as the application, a null context, or no stored user means
        // no ball.
        if (!(context instanceof Activity) || UserInfoOperateUtil.getLoginUserInfo() == null) {
            return;
        }
        FloatBallManager.getInstance().showFloatBall(context, new FloatView.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClicked() {
                SDKDanaClient.postClickBall();
            }
        });
    }

    public void hideFloatBall(Context context) {
        FloatBallManager.getInstance().hideFloatBall(context);
    }

    /**
     * Results of the pages the SDK starts: third-party login, the feedback picture pick, the web
     * page's file chooser and Facebook share/invite.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to all four handlers in turn. The Facebook manager is skipped
        // until init has created it.
        ThirdPartyLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FeedbackSubmitFragment.handlePickResult(requestCode, resultCode, data);
        if (shareCallbackManager != null) {
            shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        KyFloatWebViewFragment.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存角色信息 同时作为下次登录恢复用的备份，并上报服务器
     */
    public void saveGameRoleInfo(GameRoleBean gameRoleBean) {
        // Both saves run before the null check, so a null role also reaches them, as current and
        // as backup.
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
        UserInfoOperateUtil.saveGameRoleInfoBk(gameRoleBean);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // The report needs a logged-in user. With no user, or no role, only the local saves
        // happen.
        if (gameRoleBean == null || loginInfoBean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", loginInfoBean.getUser_id());
        // Null role fields are sent as empty strings, so every key is present in the post.
        params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
        params.put("role_name", gameRoleBean.getRolename() == null ? "" : gameRoleBean.getRolename());
        params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
        params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
        params.put("level", gameRoleBean.getLevel() == null ? "" : gameRoleBean.getLevel());
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_SAVE_ROLE_INFO, AppCompatOperateBean.class, presenter);
    }

    /**
     * 打开应用商店页（评价） 能打开即完成
     */
    public void googlePlayFlow(Activity activity, GooglePlayCallBack callBack) {
        String packageName = activity.getPackageName();
        try {
            // The store app's link is tried first. If no app can open it, the web page is tried,
            // and the callback gets -1 only when both fail.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e1) {
                callBack.OnErrorListener(-1);
                return;
            }
        }
        // Completion means a store page was opened, not that the user rated anything.
        callBack.OnCompleteListener();
    }

    /**
     * 问卷页 带用户与角色签名
     */
    public void openWebSurvey(Activity activity) {
        // signedUrl returns null when no user is logged in, and then nothing opens.
        String url = signedUrl(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Survey));
        if (url != null) {
            new MessageDialog(activity, 10011, url).show();
        }
    }

    /**
     * 推广页 地址来自配置 game_event_share
     */
    public void openInviteServer(Activity activity) {
        // The address comes from the stored preference game_share_page_url; an empty or missing
        // value means no page.
        String shareUrl = AppSharedPreferences.getString("game_share_page_url", "");
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        String url = signedUrl(shareUrl);
        if (url != null) {
            new MessageDialog(activity, 10011, url).show();
        }
    }

    public void openCustomerService(Activity activity) {
        new MessageDialog(activity, 10010).show();
    }

    /**
     * 0 隐私协议 1 用户协议
     */
    public void openProtocol(Activity activity, int type) {
        // Any type other than 0 opens the user agreement.
        new MessageDialog(activity, type == 0 ? 10013 : 10014).show();
    }

    public boolean isNeedShareGameUrl() {
        // Reads a stored flag, which is false when it was never saved.
        return AppSharedPreferences.getBoolean("game_share_page", false);
    }

    /**
     * 邀请Facebook好友
     */
    public void inviteFacebook(Activity activity, String shareContent, final InviteCallback callback) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        // Registered on the manager from init, which onActivityResult feeds with the dialog's
        // result.
        dialog.registerCallback(shareCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callback.Success(result);
            }

            @Override
            public void onCancel() {
                callback.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.Error(error.toString());
            }
        });
        // The message is the only part of the request content that is set.
        dialog.show(new GameRequestContent.Builder().setMessage(shareContent).build());
    }

    /**
     * 分享链接到Facebook
     */
    public void shareFacebook(Activity activity, String shareContent, String shareUrl, final ShareCallback cb) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(shareCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                cb.Success();
            }

            @Override
            public void onCancel() {
                cb.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                cb.Error(error.toString());
            }
        });
        // shareContent goes out as the quote and shareUrl as the link.
        dialog.show(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .setQuote(shareContent)
                .build());
    }

    /**
     * 系统分享 文字+链接，有图片路径时带上图片
     */
    public void shareUrl(Activity activity, String title, String shareLink, String shareText, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link are joined with a newline, so a null part shows up as the word null.
        intent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + shareLink);
        if (!TextUtils.isEmpty(imagePath)) {
            intent.setType("image/*");
            // The path is parsed as given, not converted from a file path, so it must already be a
            // uri string.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 分享推特 通过推特网页发推（网页发推不能带图片，file不上传）
     */
    public void shareTwitter(Activity activity, String shareText, String shareLink, File file, ShareCallback cb) {
        try {
            // Both parts are URL-encoded, so spaces or & in the text stay inside their query
            // value.
            String url = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(shareText, "UTF-8")
                    + "&url=" + URLEncoder.encode(shareLink, "UTF-8");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Success only means the link was opened, not that a tweet was posted.
            cb.Success();
        } catch (UnsupportedEncodingException | ActivityNotFoundException e) {
            // UTF-8 is a required charset, so only the case where no app handles the link is
            // likely to land here.
            cb.Error(e.toString());
        }
    }

    /**
     * Adds the user, role and token to a page address and signs them, in the same way the float
     * panel opens its pages. Null when no user is logged in.
     */
    private String signedUrl(String baseUrl) {
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            return null;
        }
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appid", SDKSetUtils.getAppId());
        params.put("game_name", SDKSetUtils.getAppName());
        params.put("user_id", loginInfoBean.getUser_id());
        params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
        params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
        params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
        // Only the role name goes through SignUtils.handleRoleName. That same processed value is
        // both appended to the query and signed.
        params.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
        params.put("token", UserInfoOperateUtil.getToken());
        // The separator depends on whether the base already has a query: a base of page becomes
        // page?appid=..., and page?x=1 becomes page?x=1&appid=....
        String url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "appid=" + params.get("appid");
        url += "&game_name=" + params.get("game_name");
        url += "&user_id=" + params.get("user_id");
        url += "&server_id=" + params.get("server_id");
        url += "&server_name=" + params.get("server_name");
        url += "&role_id=" + params.get("role_id");
        url += "&role_name=" + params.get("role_name");
        url += "&token=" + params.get("token");
        // The sign covers exactly the eight entries in the map. A parameter added to the query
        // must also be put in the map, or the sign will not cover it.
        url += "&sign=" + SignUtils.getSignParams(params);
        return url;
    }

    /**
     * Requests the anchor sends on its own; failures need no screen, so no view is attached.
     */
    private class AnchorPresenter extends BasePresenter {
        @Override
        public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
            // Only these three tags do anything; replies for the other tags sent through this
            // presenter fall through.
            switch (tag) {
                case Http_Tag_App_Info:
                    AppUpgradeInfo info = (AppUpgradeInfo) data.getData();
                    // The dialog shows only for a strictly higher version code. For example, a
                    // server code of 12 against a local 12 shows nothing, while 13 shows it.
                    if (info != null && NumberUtils.strToNumber(info.getVer_code()) > SDKSetUtils.getAppVersionCode()) {
                        showUpgrade(info);
                    }
                    break;
                case Http_Tag_Account_redDot:
                    // Saved first, then the ball is shown again on whichever activity is on top
                    // now.
                    UserInfoOperateUtil.saveRedDot((RedDotBean) data.getData());
                    showFloatBall(ActivityStack.getTopActivity());
                    break;
                case Http_Tag_VIP_DIALOG:
                    // Same path as the red dot: store the VIP contacts, then show the ball again.
                    UserInfoOperateUtil.saveVipKfBean((VipKfBean) data.getData());
                    showFloatBall(ActivityStack.getTopActivity());
                    break;
            }
        }
    }

    /**
     * {"customer_service_dot":"0|1"}
     */
    private static class RedDotReply extends BaseApiResponse<RedDotBean> {
    }

    /**
     * {"enabled","items":[{"type","name","contact"}]}
     */
    private static class VipReply extends BaseApiResponse<VipKfBean> {
    }
}
