/*
 * Static facade a game calls for login, payment, sharing, consent and analytics, forwarding each
 * call to one of two lazily created static anchors. The pay anchor is made by whichever of
 * attachBaseContext, setHwApplication, initSDK or login runs first. The base anchor exists only
 * after a config request succeeds in initSDK or login, and most methods do nothing until then.
 * Startup runs initAdjust, which stores a consent flag, then init, which may show a privacy dialog
 * before initSDK. Payment and reward calls turn KyPayInfo into OrderPayInfo stamped with the
 * stored user id, and shared state lives in static fields plus data persisted through
 * UserInfoOperateUtil.
 */
package com.app.common_mg;

import sdk.login.base.BaseAnchor;
import app.login.sdk.ui.MessageDialog;
import app.login.sdk.FloatBallManager;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.CrashListThread;
import com.app.commom_ky.dana.DanaClient;
import com.app.commom_ky.dana.HeartPollMgr;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.IsEUBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.CrashHandler;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyEUCallBack;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.dialog.DismissibleDialog;
import com.app.login_ky.ui.real.KyWebRealActivity;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.solmera.pay.GooglePayAnchor;
import com.solmera.pay.PayCenterActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SolmeRaSdk {
    private static boolean isInit;
    /**
     * Null until the first successful config reply in initSDK or login creates it; every public
     * method checks it before use, except loginIn and initUpgrade, which run only after it is set.
     */
    private static BaseAnchor mBaseAnchor;
    /**
     * Created on first need by attachBaseContext, setHwApplication, initSDK or login, and then
     * reused, so all four share one GooglePayAnchor.
     */
    private static PayAnchor mPayAnchor;
    // dana
    private static long stayTimeStamp;

    /**
     * Creates the pay anchor early, if it does not exist yet, so it can attach to the application;
     * later creation points see it as non-null and keep this instance.
     */
    public static void attachBaseContext(Application application) {
        if (mPayAnchor == null) {
            mPayAnchor = new GooglePayAnchor();
        }
        mPayAnchor.attach(application);
    }


    /**
     * Sets the stored consent flag from "0": it becomes "1" when the locale's country is in the
     * list and the channel metadata is the literal text "null", which makes init show the privacy
     * dialog. Otherwise the non-consent options are sent to Adjust and the flag becomes "2". Any
     * flag other than "0" is rewritten to "2", so a "1" lasts only until the next call.
     */
    public static void initAdjust(Application application) {
        NetworkUtils.initGPSAdid(application);
        if (CommonPartyInit.mContext == null) {
            // Filled here only when empty, so code running before initSDK can still use the shared
            // context.
            CommonPartyInit.mContext = application.getApplicationContext();
        }
        if (UserInfoOperateUtil.getIsUserFromEU().equals("0")) {
            if (isUserFromEU() && "null".equals(MetaUtils.getAppChannel(application))) {
                UserInfoOperateUtil.saveIsUserFromEU("1");
            } else {
                // Non-EU defaults: eea "0" with both ad permissions "1".
                setAdjustEU("0", "1", "1");
                UserInfoOperateUtil.saveIsUserFromEU("2");
            }
        } else {
            UserInfoOperateUtil.saveIsUserFromEU("2");
        }
        CommonPartyInit.initAdjust(application);
    }

    /**
     * The privacy dialog path runs only when the stored flag is "1" and the locale still matches
     * the list. initSDK then waits for the dialog's callback, which fires on every outcome,
     * including a failed request. With flag "1" and no match, the non-EU options are sent and
     * startup goes on at once.
     */
    public static void init(Activity activity, Application application, KyInitCallBack sdkInitCallBack) {
        NetworkUtils.initGPSAdid(application);
        String isUserFromEU = UserInfoOperateUtil.getIsUserFromEU();
        if (isUserFromEU.equals("1")) {
            if (isUserFromEU()) {
                dialogEU(activity, new KyEUCallBack() {
                    @Override
                    public void onSuccess() {
                        initSDK(application, sdkInitCallBack);
                    }
                });
            } else {
                setAdjustEU("0", "1", "1");
                initSDK(application, sdkInitCallBack);
            }
        } else {
            initSDK(application, sdkInitCallBack);
        }
    }

    /**
     * Starts the async config request, then continues synchronously without waiting: crash
     * handler, one-time activation event, analytics client, crash upload, heartbeat and order
     * recovery. The base anchor, upgrade check and onInitSuccess come only when the config reply
     * succeeds. On failure the caller gets -1 and no anchor is made, so later calls stay no-ops
     * until login retries the config.
     */
    public static void initSDK(Application application, KyInitCallBack sdkInitCallBack) {
        SDKDanaClient.getGPSAdid(application);
        NetworkUtils.initGPSAdid(application);
        CommonPartyInit.init(application, new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess() {
                // The null check makes repeated init or login calls reuse one anchor and keeps the
                // listeners below from being registered twice.
                if (mBaseAnchor == null) {
                    mBaseAnchor = new BaseAnchor();
                    mBaseAnchor.init();
                    // The lifecycle callback and foreground listener are registered once, by the
                    // config reply that creates the anchor.
                    floatBallInit(application);
                    sendDanaForeground(application);
                }
                if (mPayAnchor == null) {
                    mPayAnchor = new GooglePayAnchor();
                }
                // The top activity can be null if no activity is tracked; it is passed on to the
                // upgrade check unchanged.
                Activity activity = ActivityStack.getTopActivity();
                MessageDialog.init();
                try {
                    // Safe to call here because mBaseAnchor was assigned just above.
                    initUpgrade(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                // Success is reported only after the message dialog and upgrade check are set up.
                if (sdkInitCallBack != null) {
                    sdkInitCallBack.onInitSuccess();
                }
            }

            @Override
            public void onConfigFail(int code) {
                if (sdkInitCallBack != null) {
                    sdkInitCallBack.onInitFailure(-1, "the internet connection failed");
                }
                KyLog.e("sdk init fail");
            }
        });
        CrashHandler.getInstance().init(application);
        // Sends the activation event only while the stored event list lacks the "sdkActive;"
        // marker. A failure saves nothing, so the event is retried on the next initSDK.
        if (!UserInfoOperateUtil.getActiveEventName().contains("sdkActive;")) {
            CommonPartyInit.sdkActive(application, new OnSDKConfigCallback() {
                @Override
                public void onConfigSuccess() {
                    UserInfoOperateUtil.saveActiveEventName("sdkActive");
                }

                @Override
                public void onConfigFail(int code) {

                }
            });
        }
        SDKDanaClient.init(application);
        // Once the analytics are up: the crash kept from the last run goes out, and the heartbeat
        // starts (start() drops a beat already queued, so a second init keeps one).
        new CrashListThread().start();
        new HeartPollMgr().start();
        // Called on every initSDK and on each login that has to create the anchor.
        OrderCheckUtil.remedyOrder();
    }

    /**
     * 活动页面
     */
    public static void KyWebSurvey(Activity activity) {
        // Like most wrappers below, silently does nothing before the base anchor exists.
        if (mBaseAnchor != null) {
            mBaseAnchor.openWebSurvey(activity);
        }
    }

    /**
     * Marks the real-name web page and the payment page as screens where the float ball is not
     * drawn. It also registers lifecycle callbacks whose only active hook hides the ball when any
     * activity pauses.
     */
    private static void floatBallInit(Application application) {
        FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(KyWebRealActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(PayCenterActivity.class);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            // The anchor is re-checked at call time even though registration happens only after it
            // is created.
            @Override
            public void onActivityPaused(Activity activity) {
                if (mBaseAnchor != null) {
                    mBaseAnchor.hideFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

        });
    }

    /**
     *  开启推广
     */
    public static void goInviteServer(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.openInviteServer(activity);
        }
    }

    /**
     * 客服中心
     */
    public static void goCustomerService(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.openCustomerService(activity);
        }
    }

    /**
     * 登录
     */
    public static void login(KyLoginCallBack callBack, Activity activity) {
        // Proceeds when the network is up, or when there is no callback to report to; offline with
        // a callback it fails at once with -1.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext) || callBack == null) {
            // Lazy path for games that log in before initSDK has created the anchor. It runs the
            // same config step with a loading spinner but skips consent, the upgrade check and
            // analytics startup. With a null activity nothing happens and the callback is never
            // called.
            if (mBaseAnchor == null) {
                if (activity != null) {
                    LoadingUtils.getInstance().showLoading(activity);
                    CommonPartyInit.init(activity.getApplication(), new OnSDKConfigCallback() {
                        @Override
                        public void onConfigSuccess() {
                            LoadingUtils.getInstance().dismissLoading();
                            if (mBaseAnchor == null) {
                                mBaseAnchor = new BaseAnchor();
                                mBaseAnchor.init();
                                // registered once, as in initSDK
                                floatBallInit(activity.getApplication());
                                sendDanaForeground(activity.getApplication());
                            }
                            if (mPayAnchor == null) {
                                mPayAnchor = new GooglePayAnchor();
                            }
                            loginIn(callBack);

                        }

                        @Override
                        public void onConfigFail(int code) {
                            LoadingUtils.getInstance().dismissLoading();
                            if (callBack != null) {
                                // 20005 marks a config failure during login, unlike -1 for no
                                // network.
                                callBack.onLoginFailure(20005, "SDK initialization failed");
                            }
                        }
                    });
                    CrashHandler.getInstance().init(activity);
                    OrderCheckUtil.remedyOrder();
                }
            } else {
                loginIn(callBack);
            }
        } else {
            callBack.onLoginFailure(-1, "the internet connection failed");
        }
    }

    /**
     * Holds the last upgrade dialog shown; each qualifying call replaces it with a new dialog.
     */
    static DismissibleDialog kyUpgradeActivityDialog;

    /**
     * Shows the upgrade dialog on the top activity only when the remote switch is "1" and the
     * stored user needs an upgrade. It is called after a successful payment.
     */
    public static void isAccountUpgrade() {
        if (SDKSetUtils.getUpgradeSwitch().equals("1")) {
            if (UserInfoOperateUtil.isUpgrade()) {
                Activity activity = ActivityStack.getTopActivity();
                if (activity != null) {
                    kyUpgradeActivityDialog = new DismissibleDialog(activity);
                    kyUpgradeActivityDialog.show();
                }

            }
        }
    }

    /**
     * Precondition: mBaseAnchor is non-null; its only caller sets it first.
     */
    private static void initUpgrade(Activity activity) {
        mBaseAnchor.checkUpgrade(activity);
    }

    /**
     * Precondition: mBaseAnchor is non-null; both callers reach here only after it is set. Maps
     * the anchor's login events to the game callback and clears the stored game-role data on each
     * success, account change or exit.
     */
    private static void loginIn(KyLoginCallBack callBack) {
        mBaseAnchor.login(new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                // With a null callback the whole success branch is skipped, including the role
                // reset and afterLogin.
                if (callBack != null) {
                    LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                    UserInfoOperateUtil.clearGameRoleInfo();


                    // The anchor reports success, but the user data is read back from storage. A
                    // missing record is turned into failure 20003 instead of a success with empty
                    // fields.
                    if (loginInfoBean != null) {
                        KyUserInfo tempKyUserInfo = new KyUserInfo(loginInfoBean.getUsername(), loginInfoBean.getUser_id(), loginInfoBean.getAccess_token(), loginInfoBean.getGame_url());
                        callBack.onLoginSuccess(tempKyUserInfo);
                        // Runs after the game has received the user info.
                        mBaseAnchor.afterLogin();
                    } else {
                        callBack.onLoginFailure(20003, " login fail, Server exception");
                    }
                }
            }

            @Override
            public void exitGame() {
                // Cleared whether or not a callback exists, unlike onLoginChange below, which
                // clears only with a callback.
                UserInfoOperateUtil.clearGameRoleInfoBK();
                if (callBack != null) {
                    callBack.exitGame();
                }
            }

            @Override
            public void onLoginChange() {
                if (callBack != null) {
                    UserInfoOperateUtil.clearGameRoleInfoBK();
                    callBack.onLogout();
                }
            }

            @Override
            public void onLoginFailure(int code, String message) {
                if (callBack != null) {
                    callBack.onLoginFailure(code, message);
                }
            }
        });

    }

    public static boolean isNeedShareGameUrl() {
        if (mBaseAnchor != null) {
            return mBaseAnchor.isNeedShareGameUrl();
        }
        return false;
    }

    /**
     * 显示悬浮按钮
     */
    public static void showFloatBall(Context context) {
        // Before init this only logs the error, so the game gets no feedback.
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.logout(context);
        }
    }

    /**
     * Forwards the exit dialog's text and buttons. The game listener is called without a null
     * check, so it must be non-null whenever a button is chosen. Before init nothing is shown.
     */
    public static void exit(Context context, KyExitCallBack kyExitCallBack, String title, String message, String confirmText, String cancelText) {
        if (mBaseAnchor != null) {
            mBaseAnchor.exit(context, new BaseExitCallBack() {
                @Override
                public void onCancel() {
                    kyExitCallBack.onCancel();
                }

                @Override
                public void onConfirm() {
                    kyExitCallBack.onConfirm();
                }
            }, title, message, confirmText, cancelText);
        }
    }

    /**
     * activity 点击事件（通知SDK隐藏展开的悬浮球）
     *
     * @param ev           点击事件
     */
    public static void dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is forwarded, as a call to FloatBallManager.expandFloatBall; other
        // actions are ignored, and this works without the base anchor.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatBallManager.getInstance().expandFloatBall();
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    public static void hideFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.hideFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBaseAnchor != null) {
            mBaseAnchor.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // Uses the stack's top activity instead of a caller-supplied one: gaining focus shows the
        // float ball, losing it hides it, and both only log before init.
        Activity activity = ActivityStack.getTopActivity();
        if (hasFocus) {
            showFloatBall(activity);
        } else {
            hideFloatBall(activity);
        }
    }

    public static void saveGameRoleInfo(GameRoleBean gameRoleBean) {
        if (mBaseAnchor != null) {
            mBaseAnchor.saveGameRoleInfo(gameRoleBean);
        }
    }

    /**
     * 邀请Facebook好友
     *
     * @param activity
     * @param shareContent
     */
    public static void inviteFacebook(Activity activity, String shareContent, InviteCallback callback) {
        if (mBaseAnchor != null)
            mBaseAnchor.inviteFacebook(activity, shareContent, callback);
    }

    /**
     * 分享Facebook
     *
     * @param activity
     * @param shareContent 分享的内容
     * @param shareUrl     分享的图片链接
     */
    public static void shareFacebook(Activity activity, String shareContent, String shareUrl, ShareCallback cb) {
        if (mBaseAnchor != null)
            mBaseAnchor.shareFacebook(activity, shareContent, shareUrl, cb);
    }

    public static void shareUrl(Activity activity, String title, String shareLink, String shareText, String imagePath) {
        if (mBaseAnchor != null)
            try {
                mBaseAnchor.shareUrl(activity, title, shareLink, shareText, imagePath);
            } catch (ActivityNotFoundException e) {
                // An ActivityNotFoundException, raised when no app can handle the share intent, is
                // dropped, so the caller sees nothing.
                e.getMessage();
            }
    }

    /**
     * 分享推特
     *
     * @param activity
     * @param shareText    分享的内容
     * @param shareLink    分享的图片链接
     * @param cb           回调接口
     */
    public static void shareTwitter(Activity activity, String shareText, String shareLink, File file, ShareCallback cb) {
        if (mBaseAnchor != null) {
            mBaseAnchor.shareTwitter(activity, shareText, shareLink, file, cb);
        }
    }

    /**
     * Checks in order: anchor and order present (20001), CheckPayUtil validation, then a stored
     * login (20004). CheckPayUtil receives the callback, and a false result ends the call with no
     * further callback from here. The pay anchor can already exist from attachBaseContext, so this
     * check does not prove initSDK ran.
     */
    public static void pay(KyPayInfo orderpayInfo, KyPayCallback payCallback) {
        if (mPayAnchor == null || orderpayInfo == null) {
            if (payCallback != null) {
                payCallback.onPayFailure("20001", "Sdk has not init");
            }
            return;
        }
        if (!CheckPayUtil.checkPayInfo(orderpayInfo, payCallback)) {
            return;
        }
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();

        if (loginInfoBean == null) {
            if (payCallback != null) {
                payCallback.onPayFailure("20004", "Not logged in");
            }
            return;
        }
        // The account id comes from the stored login, not from the order, so a payment is always
        // tied to the logged-in user.
        OrderPayInfo tempDanaPayInfo = new OrderPayInfo();
        tempDanaPayInfo.setProduct_name(orderpayInfo.product_name);//商品的名字，展示用
        tempDanaPayInfo.setGoogle_pay_id(orderpayInfo.pay_id);//商品的内购ID
        tempDanaPayInfo.setPay_amount(orderpayInfo.pay_amount);//商品总价
        tempDanaPayInfo.setNotify_url(orderpayInfo.notify_url);//商品的游戏回调通知地址
        tempDanaPayInfo.setApp_name(SDKSetUtils.getAppName());//打包名
        tempDanaPayInfo.setRole_id(orderpayInfo.role_id); //角色id
        tempDanaPayInfo.setRole_name(orderpayInfo.role_name);//角色名
        tempDanaPayInfo.setOpenuid(loginInfoBean.getUser_id());//账号ID
        tempDanaPayInfo.setServer_id(orderpayInfo.server_id);//服务器id
        tempDanaPayInfo.setApp_order_id(orderpayInfo.app_order_id);//游戏订单号
        tempDanaPayInfo.setApp_extra1(orderpayInfo.app_extra1);//附加字段
        tempDanaPayInfo.setApp_extra2(orderpayInfo.app_extra2);
        tempDanaPayInfo.setPurchase_type(orderpayInfo.purchase_type);
        GameRoleBean tempGameRole = new GameRoleBean();
        tempGameRole.setRoleid(orderpayInfo.role_id);
        tempGameRole.setRolename(orderpayInfo.role_name);
        tempGameRole.setServerid(orderpayInfo.server_id);
        tempGameRole.setServername(orderpayInfo.server_name);
        // The order's role and server are saved as the current game role before paying, so later
        // reads such as sendGameEvent's server name use them.
        UserInfoOperateUtil.saveGameRoleInfo(tempGameRole);
        mPayAnchor.pay(tempDanaPayInfo, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                if (payCallback != null) {
                    // The upgrade check follows the game's success callback, and only when a
                    // callback was given and the base anchor exists.
                    payCallback.onPaySuccess();
                    if (mBaseAnchor != null) {
                        isAccountUpgrade();
                    }
                }
            }

            @Override
            public void onPayFailure(String code, String msg) {
                // On failure the float ball is shown again on the top activity while a user is
                // still logged in.
                if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                    showFloatBall(ActivityStack.getTopActivity());
                }
                if (payCallback != null) {
                    payCallback.onPayFailure(code, msg);
                }
            }

            @Override
            public void onContactService() {
            }
        });
    }

    /**
     * Without a pay anchor this returns without calling back; callBack must be non-null because
     * the result is passed on unchecked.
     */
    public static void checkReward(String ordejson, KySdkCallBack callBack) {
        if (mPayAnchor != null) {
            mPayAnchor.checkReward(ordejson, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String message) {
                    callBack.onCallBack(code, message);
                }
            });
        }

    }

    /**
     * Builds the same order as pay but with purchase type fixed at 1, no server name and no saved
     * game role. Without a stored login it reports 10000; without a pay anchor it ends with no
     * callback.
     */
    public static void sendReward(KyPayInfo orderpayInfo, KySdkCallBack callBack) {
        OrderPayInfo tempDanaPayInfo = new OrderPayInfo();
        tempDanaPayInfo.setPurchase_type(1);
        tempDanaPayInfo.setProduct_name(orderpayInfo.product_name);//商品的名字，展示用
        tempDanaPayInfo.setGoogle_pay_id(orderpayInfo.pay_id);//商品的内购ID
        tempDanaPayInfo.setPay_amount(orderpayInfo.pay_amount);//商品总价
        tempDanaPayInfo.setNotify_url(orderpayInfo.notify_url);//商品的游戏回调通知地址
        tempDanaPayInfo.setApp_name(SDKSetUtils.getAppName());//打包名
        tempDanaPayInfo.setRole_id(orderpayInfo.role_id); //角色id
        tempDanaPayInfo.setRole_name(orderpayInfo.role_name);//角色名
        tempDanaPayInfo.setServer_id(orderpayInfo.server_id);//服务器id
        tempDanaPayInfo.setApp_order_id(orderpayInfo.app_order_id);//游戏订单号
        tempDanaPayInfo.setApp_extra1(orderpayInfo.app_extra1);//附加字段
        tempDanaPayInfo.setApp_extra2(orderpayInfo.app_extra2);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            callBack.onCallBack(10000, "You haven't signed in yet");
            return;
        } else {
            tempDanaPayInfo.setOpenuid(loginInfoBean.getUser_id());
        }
        if (mPayAnchor != null) {
            mPayAnchor.sendReward(tempDanaPayInfo, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String message) {
                    callBack.onCallBack(code, message);
                }
            });
        }
    }

    public static void googlePlayFlow(Activity activity, KyGooglePlayFlowListener callback) {
        // Returns silently, with no callback, when the base anchor or activity is missing.
        if (mBaseAnchor == null || activity == null) {
            return;
        }
        mBaseAnchor.googlePlayFlow(activity, new GooglePlayCallBack() {
            @Override
            public void OnErrorListener(int code) {
                callback.OnErrorListener(code);
            }

            @Override
            public void OnCompleteListener() {
                callback.OnCompleteListener();
            }
        });
    }

    /**
     * Shares one instance with attachBaseContext: it creates the anchor if needed, then calls
     * initOnCreate on it.
     */
    public static void setHwApplication(Application application) {
        if (mPayAnchor == null) {
            mPayAnchor = new GooglePayAnchor();
        }
        mPayAnchor.initOnCreate(application);
    }

    /**
     * Asks the server whether to show the privacy panel. The request is signed over a map holding
     * only the app id, and the sign is added afterwards. Every path ends in
     * kyEUCallBack.onSuccess, whether from an error, empty data, a panel value other than "1", or
     * either dialog button, so startup never stalls here.
     */
    private static void dialogEU(Activity activity, KyEUCallBack kyEUCallBack) {
        //SDK请求是否用户在欧盟内
        HashMap<String, String> isEUparams = new HashMap<>();//请求的参数
        isEUparams.put("appid", SDKSetUtils.getAppId());
        isEUparams.put("sign", SignUtils.getSignParams(isEUparams));
        OkGo.<IsEUBean>get(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_IS_EU_INFO))
                .tag(IsEUBean.class)
                .params(isEUparams)
                .execute(new AppCompatCallback<IsEUBean>(IsEUBean.class) {

                    @Override
                    public void onError(Response<IsEUBean> response) {
                        super.onError(response);
                        kyEUCallBack.onSuccess();
                    }

                    @Override
                    public void onSuccess(Response<IsEUBean> response) {
                        if (response != null && response.body() != null) {
                            IsEUBean isEUBean = response.body().getData();
                            if (isEUBean != null) {
                                if (isEUBean.getPrivacy_panel().equals("1")) {
                                    //弹出隐私授权对话框
                                    KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(activity, isEUBean.getPrivacy_title(), isEUBean.getPrivacy_text(), "Reject", "Accept");
                                    kyChangeAccountDialog.setEUType(isEUBean.getPrivacy_text());
                                    kyChangeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {

                                        @Override
                                        public void onConfirm() {
                                            // Accept sends eea "1" and grants both ad options.
                                            setAdjustEU("1", "1", "1");
                                            kyEUCallBack.onSuccess();
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Reject sends eea "1" and withholds both ad options
                                            // with "0".
                                            setAdjustEU("1", "0", "0");
                                            kyEUCallBack.onSuccess();
                                        }
                                    });
                                    kyChangeAccountDialog.show();
                                } else {
                                    kyEUCallBack.onSuccess();
                                }
                            } else {
                                kyEUCallBack.onSuccess();
                            }
                        } else {
                            kyEUCallBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * Compares the default locale's three-letter country code against the thirty codes listed, for
     * example "DEU" gives true and "USA" gives false. Any exception from the lookup is swallowed
     * and gives false.
     */
    public static boolean isUserFromEU() {
        try {
            String country = Locale.getDefault().getISO3Country();
            String[] europe = {"AUT", "BEL", "BGR", "CYP", "CZE", "DEU", "DNK", "ESP", "EST", "FIN", "FRA", "GRC", "HRV", "HUN", "IRL", "ITA", "LTU", "LUX", "LVA", "MLT", "NLD", "POL", "PRT", "ROU", "SVK", "SVN", "SWE", "CHE", "NOR", "ISL"};
            for (int i = 0; i < europe.length; i++) {
                if (country.equals(europe[i])) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private static void setAdjustEU(String ea, String adPer, String adUser) {
        // A null state leaves third-party sharing's on/off setting as it is, so only the three
        // google_dma options below are sent.
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", ea);
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", adPer);
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", adUser);
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    public static void sendFBGameEvent(Context context, String eventName, Map<String, Object> fbGameEvent) {
        DanaClient.sendFBGameEvent(context, eventName, fbGameEvent);
    }

    /**
     * The server name is taken from the stored game role, not from the arguments, and that
     * lookup's result is used unchecked. After sending, the float ball is hidden and then shown,
     * in that order.
     */
    public static void sendGameEvent(Context context, String eventName, String serverId, String roleId, String roleName, String level) {
        DanaClient.sendGameEvent(context, eventName, roleId, roleName, serverId, UserInfoOperateUtil.getGameRoleInfo().getServername());
        hideFloatBall(context);
        showFloatBall(context);
    }

    public static void sendLv2Event(String trackingId, String eventToken, String revenue) {
        SDKDanaClient.postLV2(trackingId, eventToken, revenue);
    }

    /**
     * Starts the stay clock at registration time. Example: registered at 1000 ms and sent to the
     * background at 61000 posts 60000 ms of foreground time. Coming back at 91000 then posts 30000
     * ms of background time, and each switch resets the stamp.
     */
    private static void sendDanaForeground(Application application) {
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                SDKDanaClient.postEventEnterFront(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                SDKDanaClient.postEventEnterBackground(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }
        });
    }

    public static void sendHotUpdateStartEvent() {
        SDKDanaClient.hotStart();
    }

    public static void sendHotUpdateEndEvent() {
        SDKDanaClient.hotEnd();
    }

    public static String getUuid() {
        // Returns whatever device ad id DeviceInfo holds at call time; the initGPSAdid calls above
        // are what fill it.
        return DeviceInfo.GAID;
    }


    public static void sendGameEvent(Context context, String eventName, Map<String, Object> eObj, boolean load) {
        DanaClient.objectEvent(context, eventName, eObj, load);
    }

    /**
     * Fixed string returned as-is by getSdkserver.
     */
    private static String sdkserver = "3.3.2";

    public static String getSdkserver() {
        return sdkserver;
    }

    public static void goPersonProtocol(Activity mActivity) {
        if (mBaseAnchor != null) {
            // Both protocol methods call the same anchor method and differ only in the index
            // passed, 0 here and 1 in goSubscribeProtocol.
            mBaseAnchor.openProtocol(mActivity, 0);
        }
    }

    public static void goSubscribeProtocol(Activity mActivity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.openProtocol(mActivity, 1);
        }
    }

}
