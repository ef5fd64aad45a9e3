/*
 * Static helpers that answer SDK questions from three sources: Android package data reached
 * through CommonPartyInit.mContext, device figures from AppPhoneMgr, and saved values in
 * AppSharedPreferences, with only the login token read from UserSharedPreferences. saveNotice and
 * saveSupportLoginType store server config as Gson JSON. getNotice and getSupportLoginType parse
 * that JSON again on every call. Each notice getter goes through getNotice and falls back to "" or
 * 0 when nothing usable is stored. CommonPartyInit.mContext has to be set before the methods that
 * read it run, since only getPackageName and getAppName deal with a missing context.
 */
package com.app.commom_ky.utils.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.shared.UserSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SDKSetUtils {

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPackageName() {
        // Stays "" when the lookup fails, since any Exception, including a null context, is caught
        // and only logged.
        String packageName = "";
        try {
            PackageInfo mPackageInfo = CommonPartyInit.mContext.getPackageManager().getPackageInfo(CommonPartyInit.mContext.getPackageName(), 0);
            packageName = mPackageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取游戏id
     *
     * @return
     */
    public static String getGameId() {
        String gameId = "";
        try {
            PackageManager packageManager = CommonPartyInit.mContext.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(CommonPartyInit.mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 when GAME_ID is absent or not stored as an integer, so such a
            // manifest yields "0" rather than "".
            int game_id = appInfo.metaData.getInt("GAME_ID");
            gameId = game_id + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取渠道码
     *
     * @return
     */
    public static String getQdCode() {
        return MetaUtils.getQdCode(CommonPartyInit.mContext);
    }

    /**
     * 获取VersionCode
     *
     * @return
     */
    public static int getAppVersionCode() {
        return AppPhoneMgr.getInstance().getAppVersionCode(CommonPartyInit.mContext);
    }

    /**
     * 获取VersionName
     * @return
     */
    public static String getAppVersion(){
        return AppPhoneMgr.getInstance().getAppVerName(CommonPartyInit.mContext);
    }

    /**
     * 获取客户端类型
     *
     * @return
     */
    public static String getClientId() {
        // The client id comes from the app-wide store, while getToken reads the login token from
        // the separate user store.
        return AppSharedPreferences.getString("ky_client_id");
    }

    /**
     * 获取登录token
     *
     * @return
     */
    public static String getToken() {
        return UserSharedPreferences.getString("ky_token");
    }

    /**
     * 获取 GAME_ID
     * @return
     */
    public static String getGAME_ID(){
        // Takes the MetaUtils path rather than reading the GAME_ID bundle entry as an int the way
        // getGameId does.
        return MetaUtils.getGameID(CommonPartyInit.mContext);
    }

    /**
     * 获取app应用名
     * @return
     */
    public static String getAppName(){
        // No context gives null, but a label lookup that throws gives "", so callers can receive
        // either empty result.
        if(CommonPartyInit.mContext == null){
            return null;
        }
        try {
            CharSequence applicationLabel = CommonPartyInit.mContext.getPackageManager().getApplicationLabel(CommonPartyInit.mContext.getApplicationInfo());
            return String.valueOf(applicationLabel);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取app id
     * @return
     */
    public static String getAppId(){
        return MetaUtils.getAppID(CommonPartyInit.mContext);
    }

    public static String getIpAddress(){
        return AppPhoneMgr.getInstance().getIP(CommonPartyInit.mContext);
    }

    public static String getMacAddress(){
        return AppPhoneMgr.getInstance().getMacAddress(CommonPartyInit.mContext);
    }

    /**
     * 获取屏幕比例
     * @return
     */
    public static String getScreenRatio(){

        // Height comes before width: a screen 1920 high and 1080 wide gives "1920*1080".
        return AppPhoneMgr.getInstance().getPhoneHeight(CommonPartyInit.mContext)+"*"+AppPhoneMgr.getInstance().getPhoneWidth(CommonPartyInit.mContext);
    }

    /**
     * 保存sdk公告配置
     * @param notice
     */
    public static void saveNotice(SDKConfigBean.NoticeBean notice){
        // A null notice leaves any earlier stored notice in place rather than clearing it.
        if (notice != null) {
            AppSharedPreferences.saveString("ky_sdk_notice_info", new Gson().toJson(notice));
        }
    }

    public static SDKConfigBean.NoticeBean getNotice(){

        // With the "" default, a notice that was never saved is treated like an empty one and
        // gives null.
        String notice_json = AppSharedPreferences.getString("ky_sdk_notice_info","");
        if (notice_json.isEmpty()) {
            return null;
        }

        // Parsed afresh on each call with no cache; malformed stored JSON returns null instead of
        // throwing.
        try {
            return new Gson().fromJson(notice_json, SDKConfigBean.NoticeBean.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static String getLoginAuthNameHint(){
        // This getter and the text getters below return "" when no notice or no mobile section is
        // stored, and otherwise return whatever that section holds.
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getRealname_notice_text();
        }

        return "";
    }

    public static String getPayAuthNameHint(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getRealname_normal_notice_text();
        }

        return "";
    }

    public static String getBindMobileNoticeText(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getLogin_notice_text();
        }

        return "";
    }

    public static String getUpgradeAccountNoticeText(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getUpgradeaccount_notice_text();
        }

        return "";
    }

    public static String getSetPasswordNoticeText(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getSet_password_notice_text();
        }

        return "";
    }

    public static int getLoginNoticeEnable(){
        SDKConfigBean.NoticeBean notice = getNotice();
        // The enable flags fall back to 0 when the notice or its mobile section is missing, the
        // same result as a stored 0.
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getLogin_notice_enable();
        }

        return 0;
    }

    public static int getSuspensionNoticeEnable(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getSuspension_notice_enable();
        }

        return 0;
    }

    public static String getSuspensionNoticeText(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getSuspension_notice_text();
        }

        return "";
    }

    public static String getSuspensionNoticeUrl(){
        SDKConfigBean.NoticeBean notice = getNotice();
        if (notice != null && null != notice.getMobile()){
            return notice.getMobile().getSuspension_notice_url();
        }

        return "";
    }

    public static void saveFloatBallPosition(String position){
        // The position string is stored as given, with no format check, and getFloatBallPosition
        // returns it unchanged.
        AppSharedPreferences.saveString("ky_float_ball_position",position);
    }

    public static String getFloatBallPosition(){
        return AppSharedPreferences.getString("ky_float_ball_position");
    }

    /**
     * 获取游戏屏幕显示方向
     * @return
     */
    public static String getScreenOrientation(){
        // These getters use the one-argument getString, so a missing key gives whatever
        // AppSharedPreferences returns by default, unlike the "" defaults used for the protocol
        // and pay values.
        return AppSharedPreferences.getString("ky_screen_orientation");
    }

    /**
     * 获取华为 appid
     * @return
     */
    public static String getHuaWeiAppId(){
        return AppSharedPreferences.getString("ky_sdk_huawei_app_id");
    }

    /**
     * 获取华为回调
     * @return
     */
    public static String getHuaWeiCallBack(){
        return AppSharedPreferences.getString("ky_sdk_huawei_callback");
    }

    /**
     * 获取google appid
     * @return
     */
    public static String getGoogleAppId(){
        return AppSharedPreferences.getString("ky_sdk_google_appid");
    }

    /**
     * 获取google回调
     * @return
     */
    public static String getGoogleCallBack(){
        return AppSharedPreferences.getString("ky_sdk_google_callback");
    }

    /**
     * facebook appid
     * @return
     */
    public static String getFacebookAppId(){
        return AppSharedPreferences.getString("ky_facebook_qq_appid");
    }

    /**
     * 获取facebook回调
     * @return
     */
    public static String getFacebookCallBack(){
        return AppSharedPreferences.getString("ky_facebook_wechat_callback");
    }

    /**
     * 获取twitter回调
     * @return
     */
    public static String getTwitterCallBack(){
        return AppSharedPreferences.getString("ky_sdk_twitter_callback");
    }

    /**
     * 获取 line回调
     * @return
     */
    public static String getLineCallBack(){
        return AppSharedPreferences.getString("ky_sdk_line_callback");
    }

    /**
     * 设置是否自动登录
     * @param autoLogin
     */
    public static void setAutoLogin(final boolean autoLogin){
        AppSharedPreferences.saveBoolean("ky_auto_login", autoLogin);
    }

    /**
     * 获取是否自动登录
     * @return
     */
    public static boolean getAutoLogin(){
        // Auto login reads false until setAutoLogin(true) has been saved.
        return AppSharedPreferences.getBoolean("ky_auto_login",false);
    }

    public static String  getOpenUid(){
        LoginInfoBean loginInfo = UserInfoOperateUtil.getLoginUserInfo();
        // No logged-in user gives "" instead of null.
        if (loginInfo == null){
            return "";
        }

        return loginInfo.getUser_id();
    }

    public static String getUserPrivacyProtocol(){
        // A missing key and a saved empty string both give "", so callers cannot tell them apart.
        return AppSharedPreferences.getString("KY_USER_PRIVATE_PROTOCOL", "");
    }

    public static String getUserProtocol(){
        return AppSharedPreferences.getString("KY_USER_PROTOCOL", "");
    }

    public static String getUserSubscribeProtocol(){
        return AppSharedPreferences.getString("KY_USER_SUBSCRIBE_SERVICE", "");
    }

    /**
     * 保存支持的登录方式
     * @param loginTypes
     */
    public static void saveSupportLoginType(List<SDKConfigBean.SupportLoginBean> loginTypes){
        // A null list leaves the earlier saved types untouched, while an empty list, or one with
        // no listed type, saves "[]".
        if (loginTypes != null) {
            List<SDKConfigBean.SupportLoginBean> temp = new ArrayList<>();
            for (SDKConfigBean.SupportLoginBean it : loginTypes) {
                // Only these seven types are kept, in their original order; for example account,
                // guest and line are saved as account and line.
                if (it.getType().equals("account") || it.getType().equals("naver") || it.getType().equals("google") || it.getType().equals("facebook") || it.getType().equals("twitter") || it.getType().equals("huawei") || it.getType().equals("line")){
                    temp.add(it);
                }
            }
            AppSharedPreferences.saveString("ky_support_login_type", new Gson().toJson(temp));
        }
    }

    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType(){

        // Nothing saved or bad JSON gives null, but a saved "[]" gives an empty list, so callers
        // must handle both.
        String logJson = AppSharedPreferences.getString("ky_support_login_type","");
        if (logJson.isEmpty()) {
            return null;
        }

        try {
            // The TypeToken keeps the generic element type, so Gson builds SupportLoginBean items
            // rather than plain maps.
            Type type = new TypeToken<List<SDKConfigBean.SupportLoginBean>>(){}.getType();
            List<SDKConfigBean.SupportLoginBean> loginTypes = new Gson().fromJson(logJson, type);
            return  loginTypes;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static String getUpgradeSwitch(){
        // Each of the three switches reads "off" when it has never been saved.
        return AppSharedPreferences.getString("ky_sdk_switch_upgrade_account","off");
    }

    public static String getSetPwdSwitch(){
        return AppSharedPreferences.getString("ky_sdk_switch_set_pwd","off");
    }

    public static String getBindMobileSwitch(){
        return AppSharedPreferences.getString("ky_sdk_switch_bind_mobile","off");
    }

    public static String getPayUrl(){
        return AppSharedPreferences.getString("KY_PAY_BASE_URL","");
    }

    public static String getPayResourceId(){
        return AppSharedPreferences.getString("KY_PAY_RESOURCE_ID","");
    }



}
