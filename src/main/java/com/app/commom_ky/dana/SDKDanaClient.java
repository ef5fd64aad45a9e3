/*
 * Builds analytics events for the SDK and sends each one through the senders inherited from
 * DanaClient (sendDataFlush, objectEvent, sendDataByDanaData, sendFBGameEvent, sendFBPayEvent,
 * sendDataByFirebase). Each public static method builds its own HashMap of parameters. Most
 * payment and page methods fill roleid, rolename and serverid from the GameRoleBean that
 * createRole, roleLogin or sendGameEvent saved through UserInfoOperateUtil, so role calls should
 * come before payments or the role fields go out as empty strings. init starts activation: it
 * polls for the Adjust adid through a Handler before it reports the activation event.
 * postPaySuccess reads a stored per-account pay count and from it triggers the first-pay and
 * third-pay milestones and the purchase reports.
 */
package com.app.commom_ky.dana;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.pay.Item;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//数据平台业务代理。
public class SDKDanaClient extends DanaClient  {

    /**
     * Set only in init, and only when the app channel is the literal text "null"; on any other
     * channel it stays null.
     */
    public static FirebaseAnalytics mFirebaseAnalytics = null;

    //Dana_send_success
    private static final String Event_Sdk_Activation = "dupgrade";
    private static final String Event_Login = "click_login";

    private static final String Event_Choose_Login_Page= "choose_login_page";

    private static final String Event_Register = "click_register";

    private static final String Event_Logout = "logout";

    private static final String Event_Subs_Start = "startsubspay";
    private static final String Event_Pay_Start = "startpay";
    private static final String Event_Login_Successed_Account = "login_successed_account";
    private static final String Event_Login_Successed_Fb = "login_successed_fb";
    private static final String Event_Login_Successed_Google = "login_successed_google";
    private static final String Event_Login_Successed_Quick = "login_successed_quick";

    /**
     * The two registration names go to different senders: "Complete_Registration" goes to
     * objectEvent, the fb_ name goes to sendFBGameEvent.
     */
    private static final String Event_Complete_Registration2 = "Complete_Registration";
    private static final String Event_Complete_Registration = "fb_mobile_complete_registration";
    private static final String Event_Purchase = "fb_mobile_purchase";
    private static final String Event_Pay_3_Times = "pay3times";
    private static final String Event_App_Activation = "activation";

    //Dana_send
    private static final String Event_App_List = "applist";  // check_app_list_state
    private static final String Event_App_Error = "apperror";  //check_app_crash
    private static final String Event_Hot_Start = "hotstart"; //restart_apprun_sub
    private static final String Event_Hot_End = "hotend";   //end_apprun_sub
    private static final String Event_Send_Gift = "getgift"; //give_gift_sub
    private static final String Event_Close_Page = "closepage"; //close_page_sub
    private static final String Event_Click_Ball = "clickball";  //click_hover_ball
    private static final String Event_Enter_Front = "enterfront";  //arrive_front
    private static final String Event_Enter_Background = "enterbackground"; //arrive_background
    private static final String Event_Find_Pwd = "findword"; // recover_password

    private static final String Event_LV2 = "LV2";  //level_up_sub
    private static final String EVENT_PURCHASE = "purchase";  //firebase

    //Dana_sub
    private static final String Event_UPACCOUNT = "upaccount";  //check_level_up
    private static final String Event_CREATE_ROLE = "createrole"; //send_player_info
    private static final String Event_ROLE_LOGIN = "rolelogin"; //send_player_info

//   payInfo模块数据
    private static final String Event_Consume_Faild = "consumefaild";
    private static final String Event_Consume_Success = "consumesuccess";
    private static final String Event_Pay_Faild = "payfail";
    private static final String Event_Start_Consume = "startconsume";
    private static final String Event_Pay_First = "firstpay";
    private static final String Event_Pay_Cancel = "cancelpay";

    private static final String Event_HEART_BEAT = "heartbeat";

    /**
     * Shared across all calls and incremented only by the delayed retry runnable; nothing in this
     * class resets it, so a second init in the same process starts from the count the first one
     * left.
     */
    static int adidRetryCount = 1;

    //游戏SDK初始化，需确保程序被启动时立即被执行
    public static void init(Application context) {
        //google
        String channel = MetaUtils.getAppChannel(context);
        // Compares against the four-character string "null", not a null reference, so a channel
        // that is truly null or empty does not create the FirebaseAnalytics instance.
        if ("null".equals(channel)) {
            //谷歌渠道
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        // Checks CommonPartyInit.mContext rather than the context argument, so that static field
        // must already hold a context. With no network, no activation is sent and no retry is
        // scheduled.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
                // If Adjust already has an adid, activation is reported at once; otherwise the
                // delayed polling loop takes over.
                if (Adjust.getAdid() != null) {
                    getGPSAdid(context);//保存GADID
                    appActivation();
                } else {
                    initSDKDelayed(context);
                }
        }
    }


    /**
     * Polls once a second until Adjust reports an adid, and gives up waiting after a fixed number
     * of tries. With the counter starting at 1, runs 1 to 9 each find no adid and increment it; on
     * the 10th run, about 10 seconds in, the counter is 10, so activation is sent without an adid.
     * At most ten runs happen.
     */
    private static void initSDKDelayed(final Application context) {
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one (for example the main thread), and the retries run on that same
        // thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adidRetryCount < 10) {
                    if  (Adjust.getAdid() != null) {
                        getGPSAdid(context);
                        appActivation();
                    } else {
                        adidRetryCount++;
                        // Re-posts the same Runnable instance, which is what keeps the loop going
                        // without allocating a new task.
                        handler.postDelayed(this, 1000);  //再延迟1s重试
                    }
                } else {
                    // Fallback once retries are exhausted: the GAID lookup and activation still
                    // happen, so activation is never lost because the adid is missing.
                    getGPSAdid(context);
                    appActivation();
                }
            }
        }, 1000);
    }

    /**
     * The Google ad id arrives through an asynchronous callback, so the value may be saved after
     * appActivation has already run in the same sequence.
     */
    public static void getGPSAdid(Context context) {
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                //保存GAID
                UserInfoOperateUtil.saveGPSAdid(googleAdId);
            }
        });
    }

    /**
     * Sends the activation event with an empty parameter map to two senders: the FB game-event
     * path and objectEvent with its flag set to true.
     */
    private static void appActivation() {
        HashMap<String, Object> params = new HashMap<>();
        //这条上报三方  dana_send
        sendFBGameEvent(CommonPartyInit.mContext, Event_App_Activation, params);  //激活事件
        objectEvent(CommonPartyInit.mContext, Event_App_Activation, params, true);  //发 dana
    }

    //开始玩游戏
    public static void hotStart() {
        // hotStart and hotEnd carry no parameters; the event name alone marks the start or end of
        // play.
        HashMap<String, Object> params = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Hot_Start, params);
    }

    //玩游戏结束
    public static void hotEnd() {
        HashMap<String, Object> params = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Hot_End, params);
    }

    //角色创建
    public static void createRole(String roleid, String rolename ,String serverid, String servername) {
        // Only roleid, rolename and serverid are sent; servername is stored in the saved
        // GameRoleBean but left out of the event map.
        Map<String, Object> params = new HashMap<>();

        //保存角色信息
        GameRoleBean bean = new GameRoleBean();
        bean.setRoleid(roleid);
        bean.setRolename(rolename);
        bean.setServerid(serverid);
        bean.setServername(servername);
        // The role is saved before sending, so later payment and page events (postPayStart,
        // postConsumeSuccess and others) can fill in their role fields from it.
        UserInfoOperateUtil.saveGameRoleInfo(bean);

        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("serverid", serverid);
        sendDataFlush(CommonPartyInit.mContext, Event_CREATE_ROLE, params);
    }


    //角色登录
    public static void roleLogin(String roleid, String rolename ,String serverid, String servername) {
        Map<String, Object> params = new HashMap<>();

        //保存角色信息
        GameRoleBean bean = new GameRoleBean();
        bean.setRoleid(roleid);
        bean.setRolename(rolename);
        bean.setServerid(serverid);
        bean.setServername(servername);
        UserInfoOperateUtil.saveGameRoleInfo(bean);

        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("serverid", serverid);
        sendDataFlush(CommonPartyInit.mContext, Event_ROLE_LOGIN, params);
    }


    //心跳
    public static void sendHeartBeat() {
        Map<String, Object> params = new HashMap<>();
        // Always reports "6000" as a string, whatever time has actually passed; the caller's
        // timing is not measured here.
        params.put("pagestaytime", "6000");
        sendDataFlush(CommonPartyInit.mContext, Event_HEART_BEAT, params);
    }


    //领取礼包
    public static void sendGetGift(String itemid) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("itemid", itemid);
        sendDataFlush(CommonPartyInit.mContext, Event_Send_Gift, params);
    }



    //新增账号
    public static void sendUpaccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        sendDataFlush(CommonPartyInit.mContext, Event_UPACCOUNT, params);
    }


    //游戏上报错误信息
    public static void sendCrashData(String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        // The error text goes under the key "type", not a separate message key.
        params.put("type", errorMsg);
        sendDataFlush(CommonPartyInit.mContext, Event_App_Error, params);
    }

    //游戏上报，实时上报
    public static void sendGameEvent(String event, HashMap<String, Object> extraParams) {
        // A null map is replaced with an empty one, so the event is still sent with no extra
        // parameters.
        if (extraParams == null)
            extraParams = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, event, extraParams);

        // Only for the createrole and rolelogin names does this generic path also save the role,
        // so games that use sendGameEvent instead of createRole or roleLogin still keep the role
        // info that payment events read later.
        if (Event_CREATE_ROLE.equals(event) || Event_ROLE_LOGIN.equals(event)) {
            //保存角色信息
            GameRoleBean bean = new GameRoleBean();
            // All four keys roleid, rolename, serverid and servername must be present and non-null
            // here: toString on a missing value throws NullPointerException, and by then the event
            // has already been sent.
            bean.setRoleid(extraParams.get("roleid").toString());
            bean.setRolename(extraParams.get("rolename").toString());
            bean.setServerid(extraParams.get("serverid").toString());
            bean.setServername(extraParams.get("servername").toString());
            UserInfoOperateUtil.saveGameRoleInfo(bean);
        }
    }



    //Dana   sdk激活
    public static void sdkActivation() {
        Map<String, Object> params = new HashMap<>();
        // Sends only through sendDataByDanaData, with no parameters.
        sendDataByDanaData(Event_Sdk_Activation, params);
    }

    public static void initLogin(String type) {
    }


    //选择登录页面（dana等推广商上报）
    public static void ChooseLoginPage() {
        Map<String, Object> params = new HashMap<>();
        sendFBGameEvent(CommonPartyInit.mContext, Event_Choose_Login_Page, params);
        objectEvent(CommonPartyInit.mContext, Event_Choose_Login_Page, params, true);
    }

    //登录
    public static void postEventLogin(String oauth) {
        Map<String, Object> params = new HashMap<>();

        // Maps the login oauth code to a numeric type. Example: "40" becomes type 4, and
        // login_successed_google goes to objectEvent and to the FB path before click_login. The
        // type numbers skip 3, and "140" maps to 9.
        if (TextUtils.equals(oauth, "10")) {  // 自身账号
            params.put("type", 1);
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, params, true);
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, params);
        } else if (TextUtils.equals(oauth, "30")) {  //游客
            params.put("type", 2);
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, params, true);
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, params);
        } else if (TextUtils.equals(oauth, "40")) {  //google
            params.put("type", 4);
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, params, true);
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, params);
        } else if (TextUtils.equals(oauth, "50")) {  //facebook
            params.put("type", 5);
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, params, true);
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, params);
        } else if (TextUtils.equals(oauth, "60")) {  //naver
            // Codes "60", "70", "80" and "140" only set the type: no per-provider success event is
            // sent for them, only the shared click_login below.
            params.put("type", 6);
        } else if (TextUtils.equals(oauth, "70")) { //line
            params.put("type", 7);
        } else if (TextUtils.equals(oauth, "80")) { //twitter
            params.put("type", 8);
        } else if (TextUtils.equals(oauth, "140")) { //huawei
            params.put("type", 9);
        } else {
            // An unknown or null oauth code returns with nothing sent, not even click_login.
            return;
        }
        // Reached by all eight recognised codes, so click_login always follows any per-provider
        // event sent above.
        sendDataByDanaData(Event_Login, params);
    }

    //首次支付
    public static void postFirstPay(String orderid, String currency, String pay_amount, String itemid, int type) {
        Map<String, Object> params = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        // When no role has been saved, each role field becomes an empty string instead of being
        // left out of the map.
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        params.put("currency", currency);
        params.put("pay_amount", pay_amount);
        params.put("type", type);
        params.put("orderid", orderid);
        params.put("itemid", itemid);
        // The item count is always 1; one call describes one purchased item.
        params.put("itemnum", 1);
        //上报三方数据 facebook
        sendFBGameEvent(CommonPartyInit.mContext, Event_Pay_First, params);
        objectEvent(CommonPartyInit.mContext, Event_Pay_First, params, true);
    }

    public static void postPay3Times() {
        Map<String, Object> params = new HashMap<>();
        // A fixed code of "3" tags the milestone; postPaySuccess calls this only when the stored
        // count equals exactly 3.
        params.put("code", "3");  //pay success times

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        sendDataFlush(CommonPartyInit.mContext, Event_Pay_3_Times, params);
    }

    public static void postLV2(String roleid, String rolename, String serverid) {
        Map<String, Object> params = new HashMap<>();
        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("serverid", serverid);

        sendDataFlush(CommonPartyInit.mContext, Event_LV2, params);
    }


    //facebook 及 firebase 支付上报
    public static void postFirebaseAndFBPay(String orderid, String currency, String amount, String itemname, int type) {
        try {
            Map<String, Object> params = new HashMap<>();
            GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
            params.put("roleid", bean != null ? bean.getRoleid() : "");
            params.put("rolename", bean != null ? bean.getRolename() : "");
            params.put("serverid", bean != null ? bean.getServerid() : "");
            params.put("currency", currency);  //USD
            params.put("transaction_id", orderid);
            params.put("pay_amount", amount);
            params.put("value", amount);
            params.put("type", type);
            params.put("orderid", orderid);
            params.put("itemid", itemname);
            params.put("itemnum", 1);

            // Parsing comes before any send, so a null or non-numeric amount throws here and the
            // empty catch below drops the whole report. Example: "4.99" becomes 4.99 and both
            // reports go out, while "abc" sends neither.
            Double priceDouble = new Double(amount);
            //facebook 上报
            params.put("fb_currency", currency);  //USD
            params.put("fb_content_type", "product");
            params.put("fb_content", itemname);
            // The same map also carries the plain pay_amount and value keys, and the parsed price
            // goes as a separate argument to sendFBPayEvent.
            sendFBPayEvent(CommonPartyInit.mContext, Event_Purchase, params, priceDouble);

            String channel = MetaUtils.getAppChannel(CommonPartyInit.mContext);
            // The Firebase purchase goes out only on the channel whose value is the text "null",
            // the same test init uses to create mFirebaseAnalytics.
            if ("null".equals(channel)) {//for google
                List<Item> itemList = new ArrayList<>();
                Item item = new Item();
                item.setItem_name(itemname);
                // The item id is the payment type number as text (type 2 becomes "2"), while the
                // item name carries the itemname argument.
                item.setItem_id(""+type);
                itemList.add(item);
                params.put("items", itemList);
                // The items list is added to the same map after the FB pay send, so the Firebase
                // event carries every earlier key plus items.
                sendDataByFirebase(EVENT_PURCHASE, params);
            }
        } catch (Exception e) {
        }
    }

    // 找回密码
    public static void postFindPwd(int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", value);
        sendDataFlush(CommonPartyInit.mContext, Event_Find_Pwd, params);
    }

    //进入后台
    public static void postEventEnterBackground(long pagestaytime) {
        HashMap<String, Object> params = new HashMap<>();
        // The stay time is put in as a boxed Long, unlike the heartbeat, which uses a string.
        params.put("pagestaytime", pagestaytime);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Background, params);
    }

    //进入前台
    public static void postEventEnterFront(long pagestaytime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagestaytime", pagestaytime);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Front, params);
    }


    //点击悬浮球
    public static void postClickBall() {
        HashMap<String, Object> params = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Click_Ball, params);
    }

    //退出游戏
    public static void postEventLogout() {
        HashMap<String, Object> params = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Logout, params);
    }

    // 关闭面板统计
    public static void postPageClose() {
        Map<String, Object> params = new HashMap<>();

        // The pattern mixes literal text with date and time fields down to milliseconds;
        // SimpleDateFormat uses the device's default locale and time zone, and a new formatter is
        // built on every call.
        String datePattern = "yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)";
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
        String time = formatter.format(currentTime);
        params.put("actiontime", time);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        sendDataFlush(CommonPartyInit.mContext, Event_Close_Page, params);
    }

    //客户端收到commit 成功（只组装参数，不上报）
    public static void postSendSuccess(String orderid) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");
    }

    //注册成功
    public static void postEventRegister(String oauth) {
        Map<String, Object> params = new HashMap<>();
        Bundle bundle = new Bundle();
        if (TextUtils.equals(oauth, "10")) {
            params.put("type", 1);
            bundle.putString("type", "1");
            params.put("fb_registration_method", "Email");  //直接使用字符串
        } else if (TextUtils.equals(oauth, "30")) {
            params.put("type", 2);
            bundle.putString("type", "2");
            params.put("fb_registration_method", "Guest");
        } else if (TextUtils.equals(oauth, "40")) {
            params.put("type", 4);
            bundle.putString("type", "4");
            params.put("fb_registration_method", "Google");
        } else if (TextUtils.equals(oauth, "50")) {
            params.put("type", 5);
            bundle.putString("type", "5");
            params.put("fb_registration_method", "Facebook");
        } else if (TextUtils.equals(oauth, "60")) {
            params.put("type", 6);
            bundle.putString("type", "6");
            params.put("fb_registration_method", "Naver");
        } else if (TextUtils.equals(oauth, "70")) {
            params.put("type", 7);
            bundle.putString("type", "7");
            params.put("fb_registration_method", "Line");
        } else if (TextUtils.equals(oauth, "80")) {
            params.put("type", 8);
            bundle.putString("type", "8");
            params.put("fb_registration_method", "Twitter");
        } else if (TextUtils.equals(oauth, "140")) {
            params.put("type", 9);
            bundle.putString("type", "9");
            params.put("fb_registration_method", "Huawei");
        } else {
            return;
        }

        // Requires stored login info: if getLoginUserInfo returns null this line throws and none
        // of the three registration events is sent.
        params.put("ouid",UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        sendDataByDanaData(Event_Register, params);
        // Every recognised code reports registration to three senders: click_register through
        // sendDataByDanaData, Complete_Registration through objectEvent, and the FB registration
        // event.
        objectEvent(CommonPartyInit.mContext, Event_Complete_Registration2, params, true);
        sendFBGameEvent(CommonPartyInit.mContext, Event_Complete_Registration, params);
    }


    //游戏支付步骤统计（三方丢点和支付信息相关）
    public static void postPayStart(int step, String revenue, String currency, String orderId, String payname, String productId, String amount) {
          Map<String, Object> params = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");
        params.put("currency", currency);  //USD   string
        params.put("revenue", revenue);   // 计费金额string
        params.put("pay_amount", amount);
        // The step number is sent as a string, so step 2 goes out as "2".
        params.put("step", String.valueOf(step));  // 支付步骤
        params.put("type", payname);  //计费名称
        params.put("orderid", orderId);  // 订单id
        params.put("itemid", productId);  //itemid string
        params.put("itemnum", 1);  //itemnum
        // Unlike login and activation, the payment-flow events call objectEvent with the flag
        // false, and here there is no matching FB call.
        objectEvent(CommonPartyInit.mContext, Event_Pay_Start, params, false);
    }


    //游戏支付订阅步骤统计（三方丢点和支付信息相关）
    public static void postPaySubsStart(int step, String revenue, String currency, String orderId, String payname, String productId) {
        Map<String, Object> params = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");
        params.put("currency", currency);  //USD   string
        params.put("revenue", revenue);   // 计费金额string
        params.put("step", String.valueOf(step));  // 支付步骤
        params.put("type", payname);  //计费名称
        params.put("orderid", orderId);  // 订单id
        params.put("itemid", productId);  //itemid string
        params.put("itemnum", 1);  //itemnum
        // The subscription variant sends through sendDataFlush instead of objectEvent and carries
        // no pay_amount key.
        sendDataFlush(CommonPartyInit.mContext, Event_Subs_Start, params);
    }


    //支付成功
    public static void postPaySuccess(String pay_amount, String currency, String orderid, int type, String itemname) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        // Here the type goes out as a string. postFirstPay and postFirebaseAndFBPay put the same
        // value as an int.
        params.put("type", "" + type);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        params.put("currency", currency);  //USD   string
        params.put("transaction_id", orderid);  //string
        params.put("pay_amount ", pay_amount);
        params.put("value", pay_amount);
        params.put("itemid", itemname);
        params.put("itemnum", 1);


        // The payment is recorded first, so the count read below already includes this payment:
        // the first successful payment reads 1 and the third reads 3.
        UserInfoOperateUtil.savePayCount();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean != null) {
            UserInfoOperateUtil.getAccountPayCount(loginInfoBean.getUser_id());
        }

        // 根据支付次数判断是否为首次或第3次付费
        if (loginInfoBean != null) {
            // The count picks the milestone: exactly 3 sends pay3times, exactly 1 sends firstpay,
            // and any other count (2, 4 and so on) sends neither; the two can never both fire for
            // one payment.
            PayCountBean accountPayCount = UserInfoOperateUtil.getAccountPayCount(loginInfoBean.getUser_id());
            if (accountPayCount != null && accountPayCount.getCount() == 3) {
                //3次支付
                postPay3Times();
            } else if (accountPayCount != null && accountPayCount.getCount() == 1) {
                //首次支付
                postFirstPay(orderid, currency, pay_amount, itemname, type);
            }
            // Sent for every successful payment while login info exists, whatever the count; with
            // no login info none of the events in this block is sent.
            postFirebaseAndFBPay(orderid, currency, pay_amount, itemname, type);
        }
    }

    //取消支付
    public static void postPayCancel(String revenue, String currency, int type, String orderId, String itemId, String amount) {
          Map<String, Object> params = new HashMap<>();
        params.put("revenue", revenue);
        params.put("currency", currency);
        // Type goes out as text here and in postPayFaild, the same as in postPaySuccess.
        params.put("type", "" + type);
        params.put("orderid", orderId);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        //编辑角色信息
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        params.put("itemid", itemId);
        params.put("itemnum", 1);
        params.put("pay_amount", amount);

        // A cancel reports through objectEvent with the flag false, like start and failure;
        // nothing goes to the FB or Firebase paths.
        objectEvent(CommonPartyInit.mContext, Event_Pay_Cancel, params, false);
    }

    //支付失败
    public static void postPayFaild(String pay_amount, String currency, String orderid, int type, String itemid, String exception) {
          Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderid", orderid);
        params.put("type", "" + type);
        // The failure reason passed in as exception is stored under "status".
        params.put("status", exception);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        params.put("currency", currency);
        params.put("pay_amount", pay_amount);
        params.put("itemid", itemid);
        params.put("itemnum", 1);
        objectEvent(CommonPartyInit.mContext, Event_Pay_Faild, params, false);
    }

    // 开始发放道具
    public static void postStartConsume(String orderid, String currency, String amount, String transaction) {
          Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("currency", currency);
        // The transaction argument goes under "status", not "transaction_id" as in
        // postConsumeSuccess.
        params.put("status", transaction);
        // Requires stored login info; a null from getLoginUserInfo throws before anything is sent.
        params.put("ouid",UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        params.put("pay_amount", amount);

        String datePattern = "yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)";
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
        String time = formatter.format(currentTime);
        params.put("actiontime", time);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        //编辑角色信息
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");
        objectEvent(CommonPartyInit.mContext, Event_Start_Consume, params, false);
    }

    //发放道具成功
    public static void postConsumeSuccess(String orderid, String currency, String amount) {
          Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("currency", currency);
        // The order id is sent twice, as orderid and as transaction_id.
        params.put("transaction_id", orderid);
        params.put("pay_amount", amount);   // 存储费用

        String datePattern = "yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)";  //事件交互时间
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
        String time = formatter.format(currentTime);
        params.put("actiontime", time);

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");
        // Sent through objectEvent with the flag false, the same as postStartConsume and
        // postConsumeFaild.
        objectEvent(CommonPartyInit.mContext, Event_Consume_Success, params, false);
    }

    //发放道具失败
    public static void postConsumeFaild(String orderid, String currency, String amount) {
          Map<String, Object> params = new HashMap<>();

        params.put("orderid", orderid);
        params.put("currency", currency);
        params.put("pay_amount", amount);

        //时间
        String datePattern = "yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)";  //事件交互时间
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
        String time = formatter.format(currentTime);
        params.put("actiontime", time);

        //编辑角色信息
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        params.put("roleid", bean != null ? bean.getRoleid() : "");
        params.put("rolename", bean != null ? bean.getRolename() : "");
        params.put("serverid", bean != null ? bean.getServerid() : "");

        // Unlike postConsumeSuccess, failure carries no transaction_id, and unlike
        // postStartConsume it carries no ouid, so it needs no stored login info.
        objectEvent(CommonPartyInit.mContext, Event_Consume_Faild, params, false);
    }

}
