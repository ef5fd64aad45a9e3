/*
 * Persists the SDK's account and session state in UserSharedPreferences through static getters and
 * setters. Structured values are stored as Gson JSON strings and read back with null, empty or
 * default fallbacks when the key is blank or the JSON does not parse. The login flows read the
 * stored LoginInfoBean, change a few fields and write it back, and they write the separate
 * ky_token key alongside it. Per-user VIP values share one comma-separated string per key, with
 * entries matched against SDKSetUtils.getOpenUid(). getAppEquip alone uses
 * DanaSdkSharedPreferences.
 */
package com.app.commom_ky.utils.account;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.shared.DanaSdkSharedPreferences;
import com.app.commom_ky.shared.UserSharedPreferences;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * desc : 此类只用来存储一些共享参数，切忌写业务逻辑。
 */
public class UserInfoOperateUtil {

    /**
     * 删除本地登录用户信息
     */
    public static void deleteLoginUser() {
        // Both keys are blanked rather than removed, and every reader here treats an empty string
        // as absent. ky_token, the game role, the email history and the pay counts are left
        // untouched.
        deleteUserDetail();
        deleteLoginUserInfo();
    }

    private static void deleteUserDetail() {
        UserSharedPreferences.saveString("ky_user_info_detail_json", "");
    }

    private static void deleteLoginUserInfo() {
        UserSharedPreferences.saveString("ky_login_user_info_json", "");
    }

    /**
     * 设备唯一id
     */
    public static String getDeviceId() {
        // The caller gets "" both when no id was saved and when the read throws, so it cannot tell
        // the two cases apart.
        String deviceId = "";
        try {
            deviceId = UserSharedPreferences.getString("device_id", "");
        } catch (Exception e) {

        }
        return deviceId;
    }

    public static void saveDeviceId(String deviceId) {
        // A blank value is ignored, so this method never replaces a stored id with an empty one.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        UserSharedPreferences.saveString("device_id", deviceId);
    }


    /**
     * adjust GPS Adid
     */
    public static String getGPSAdid() {
        // As with getDeviceId, a failed read is swallowed and shows up as "".
        String adid = "";
        try {

            adid = UserSharedPreferences.getString("adjust_gps_adid", "");
        } catch (Exception e) {

        }
        return adid;
    }

    public static void saveGPSAdid(String adid) {
        // Empty ids are skipped, so an earlier stored adid survives.
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        UserSharedPreferences.saveString("adjust_gps_adid", adid);
    }

    /**
     * fileBase GPS Adid
     */
    public static String getFileBaseGPSAdid() {
        String adid = "";
        try {

            // This is kept under its own key, apart from adjust_gps_adid, so the two ids never
            // overwrite each other.
            adid = UserSharedPreferences.getString("filebase_gps_adid", "");
        } catch (Exception e) {

        }
        return adid;
    }

    public static void saveFileBaseGPSAdid(String adid) {
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        UserSharedPreferences.saveString("filebase_gps_adid", adid);
    }

    /**
     * 是否是来自adjust的EU用户
     */
    public static String getIsUserFromEU() {
        // "0" is the value returned before anything has been saved.
        return UserSharedPreferences.getString("adjust_is_eu", "0");
    }

    public static void saveIsUserFromEU(String auth) {
        // Unlike the other savers, this one has no empty check, so whatever string is passed is
        // written.
        UserSharedPreferences.saveString("adjust_is_eu", auth);
    }

    /**
     * 激活事件名称，以;分隔追加保存
     */
    public static String getActiveEventName() {
        return UserSharedPreferences.getString("active_event", "");
    }

    public static void saveActiveEventName(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // This appends with no de-duplication. With "a;" stored, saving "b" gives "a;b;", and
        // saving "a" again gives "a;b;a;".
        String temEvent = eventName + ";";
        UserSharedPreferences.saveString("active_event", getActiveEventName() + temEvent);
    }


    /**
     * 浮层配置
     */
    public static SDKConfigBean.FloatPanel getFloatPanel() {
        String json = UserSharedPreferences.getString("ky_float_panel_json", "");
        // This returns null for both a missing key and unparseable JSON, so callers must
        // null-check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SDKConfigBean.FloatPanel.class);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void saveFloatPanel(SDKConfigBean.FloatPanel floatPanel) {
        if (floatPanel == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_float_panel_json", new Gson().toJson(floatPanel));
    }

    /**
     * 红点配置
     */
    public static RedDotBean getRedDot() {
        // The default, with customer_service_dot "0", is returned only when nothing is stored or
        // parsing fails. A parsed bean replaces it whole, so the dot field then holds whatever the
        // JSON held.
        RedDotBean redDotBean = new RedDotBean();
        redDotBean.setCustomer_service_dot("0");
        String json = UserSharedPreferences.getString("ky_float_red_dot", "");
        if (TextUtils.isEmpty(json)) {
            return redDotBean;
        }
        try {
            return new Gson().fromJson(json, RedDotBean.class);
        } catch (Throwable t) {
            return redDotBean;
        }
    }

    public static void saveRedDot(RedDotBean redDot) {
        // A null bean is ignored, so the previously stored red-dot JSON stays in place.
        if (redDot == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_float_red_dot", new Gson().toJson(redDot));
    }

    /**
     * 邮箱 绑定
     */

    public static List<String> getLoginEmail() {
        List<String> emailList = new ArrayList<>();
        String json = UserSharedPreferences.getString("ky_login_email_info_json", "");
        // A fresh empty list is returned when nothing is stored or parsing fails, so callers may
        // add to it and save it back.
        if (TextUtils.isEmpty(json)) {
            return emailList;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable t) {
            return emailList;
        }
    }

    public static void saveLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();
        boolean isCover = false;
        if (emailList != null) {

            for (int i = 0; i < emailList.size(); i++) {
                if (emailList.get(i).split(",")[0].equals(email.split(",")[0])) {
                    // The matched entry is removed and the new value is appended, so the most
                    // recently used email sits last.
                    emailList.remove(i);
                    emailList.add(email);
                    isCover = true;
                    break;
                }
            }
            // At most three emails are kept. With [a, b, c] stored, saving d drops a and gives [b,
            // c, d].
            if (!isCover) {
                //Size达到上限，取出最早保存的那个并替换
                if (emailList.size() >= 3) {
                    emailList.remove(0);
                }
                emailList.add(email);
            }
        } else {
            // This branch runs when Gson yields null instead of a list, for example when the
            // stored JSON is the literal null.
            emailList = new ArrayList<>();
            emailList.add(email);
        }
        UserSharedPreferences.saveString("ky_login_email_info_json", new Gson().toJson(emailList));
    }

    public static void updateLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();

        // This only replaces an existing entry, matched by its prefix before the first comma, and
        // moves it to the end. An unknown email is not added, and the list is saved unchanged.
        for (int i = 0; i < emailList.size(); i++) {
            if (emailList.get(i).split(",")[0].equals(email.split(",")[0])) {
                emailList.remove(i);
                emailList.add(email);
                break;
            }
        }
        UserSharedPreferences.saveString("ky_login_email_info_json", new Gson().toJson(emailList));
    }

    public static void deleteLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();
        if (emailList == null || emailList.size() == 0) {
            return;
        }
        if (emailList.contains(email)) {
            emailList.remove(email);
        }
        UserSharedPreferences.saveString("ky_login_email_info_json", new Gson().toJson(emailList));
    }

    /**
     * 用户绑定手机
     */
    public static void bindPhone(String mobile) {
        // Nothing happens when no login is stored.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setBind_mobile(mobile);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 保存登录成功用户信息
     */
    public static void loginSuccess(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        // The global login flag and auto-login are set before anything is persisted. The token
        // gets its own key, and the stored LoginInfoBean is rebuilt from loginBean instead of
        // being merged with the old one.
        CommonPartyInit.isLoginSuccess = true;
        SDKSetUtils.setAutoLogin(true);
        saveToken(loginBean.getToken());
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.syncLogin(loginBean);
        saveLoginUserInfo(loginInfoBean);
    }

    public static void resetPwdSuccess(String uid, String token) {
        // The token is replaced only when a non-empty one is given, but login_code is set to uid
        // whenever a login is stored.
        if (!TextUtils.isEmpty(token)) {
            saveToken(token);
        }
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(uid);
            if (!TextUtils.isEmpty(token)) {
                loginInfoBean.setToken(token);
            }
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 注册账号升级后 接口返回的数据信息
     */
    public static void upgradeAccount(LoginBean loginBean) {
        if (loginBean != null) {
            // The old login and detail JSON are cleared first, so no field of the previous account
            // carries over. loginSuccess then writes the token again and builds a fresh
            // LoginInfoBean.
            deleteLoginUser();
            saveToken(loginBean.getToken());
            loginSuccess(loginBean);
        }
    }

    /**
     * 修改重置密码
     */
    public static void findPwd(String userId, String pwd, String account) {
        // When no login is stored, nothing is saved, not even the token. Otherwise userId goes to
        // both ky_token and the bean's token, pwd to access_token, and account to login_code.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            saveToken(userId);
            loginInfoBean.setToken(userId);
            loginInfoBean.setAccess_token(pwd);
            loginInfoBean.setLogin_code(account);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 设置密码成功，升级成功，更新本地用户数据
     */
    public static void updateSetPwd(String userId, String accessToken) {
        // The same accessToken is written to the bean and to ky_token, so getToken and the stored
        // bean agree.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(userId);
            loginInfoBean.setToken(accessToken);
            saveToken(accessToken);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 更新uid
     */
    public static void updateLoginCode(String loginCode) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(loginCode);
            saveLoginUserInfo(loginInfoBean);
        }
    }


    /**
     * 用户信息
     */
    public static LoginInfoBean getLoginUserInfo() {
        // This returns null when no login is stored or the JSON is unreadable. Every login-update
        // method in this class starts from this result and does nothing when it is null.
        String json = UserSharedPreferences.getString("ky_login_user_info_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoginInfoBean.class);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Being private, this is only reached through the login flows above, and a null bean never
     * blanks the stored JSON.
     */
    private static void saveLoginUserInfo(LoginInfoBean loginInfoBean) {
        if (loginInfoBean == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_login_user_info_json", new Gson().toJson(loginInfoBean));
    }

    /**
     * 用户详情信息
     */
    public static void saveUserDetail(UserInfoDetailBean userInfoDetailBean) {
        if (userInfoDetailBean == null) {
            return;
        }
        // The detail JSON has no reader in this class and is cleared only by deleteUserDetail.
        UserSharedPreferences.saveString("ky_user_info_detail_json", new Gson().toJson(userInfoDetailBean));
    }


    /**
     * 游戏角色信息
     */
    public static GameRoleBean getGameRoleInfo() {
        // This returns an empty GameRoleBean instead of null, unlike getGameRoleInfoBk, so callers
        // can use the result directly.
        String json = UserSharedPreferences.getString("ky_login_game_info_json", "");
        if (TextUtils.isEmpty(json)) {
            return new GameRoleBean();
        }
        try {
            return new Gson().fromJson(json, GameRoleBean.class);
        } catch (Throwable t) {
            return new GameRoleBean();
        }

    }

    /**
     * 清除当前游戏角色信息，用上一次保存的游戏角色信息恢复，并重置备份
     */
    public static void clearGameRoleInfo() {
        // The order matters. The current role is first set to an empty bean, then the backup is
        // restored over it. If no backup JSON exists, saveGameRoleInfo gets null and returns
        // early, so the empty bean stays. The backup is reset last.
        GameRoleBean gameRoleBean = new GameRoleBean();
        UserSharedPreferences.saveString("ky_login_game_info_json", new Gson().toJson(gameRoleBean));
        saveGameRoleInfo(getGameRoleInfoBk());
        clearGameRoleInfoBK();
    }

    /**
     * 重置sharepreferance 上次游戏角色信息
     */
    public static void clearGameRoleInfoBK() {
        GameRoleBean gameRoleBean = new GameRoleBean();
        // This writes the JSON of an empty bean, not "". A later getGameRoleInfoBk therefore
        // returns an empty bean rather than null, and clearGameRoleInfo restores that empty bean.
        UserSharedPreferences.saveString("ky_login_game_info_json_bk", new Gson().toJson(gameRoleBean));
    }

    /**
     * 上一次的游戏角色信息
     */

    private static GameRoleBean getGameRoleInfoBk() {
        // Returning null here is what makes clearGameRoleInfo keep the empty current role when no
        // backup was ever saved.
        String json = UserSharedPreferences.getString("ky_login_game_info_json_bk", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GameRoleBean.class);
        } catch (Throwable t) {
            return null;

        }
    }

    public static void saveGameRoleInfo(GameRoleBean gameRoleInfo) {
        // Null is ignored, which clearGameRoleInfo relies on when there is no backup.
        if (gameRoleInfo == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_login_game_info_json", new Gson().toJson(gameRoleInfo));
    }

    public static void saveGameRoleInfoBk(GameRoleBean gameRoleBean) {
        // A null bean leaves the stored backup unchanged.
        if (gameRoleBean == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_login_game_info_json_bk", new Gson().toJson(gameRoleBean));
    }

    /**
     * 当前登录方式
     */
    public static String getLoginType() {
        return UserSharedPreferences.getString("save_login_type", "");
    }

    public static void saveloginType(String loginType) {
        // An empty login type is ignored, so the last non-empty one is kept.
        if (TextUtils.isEmpty(loginType)) {
            return;
        }

        UserSharedPreferences.saveString("save_login_type", loginType);
    }

    /**
     * 支付开关
     */
    public static boolean getStartPay() {


        // This is false until setStartPay has stored a value.
        return UserSharedPreferences.getBoolean("start_pay_switch", false);
    }

    public static void setStartPay(boolean isPay) {
        UserSharedPreferences.saveBoolean("start_pay_switch", isPay);
    }

    private static void saveToken(String token) {
        // There is no empty check here. Callers such as resetPwdSuccess guard it themselves, while
        // loginSuccess writes whatever token the LoginBean carries.
        UserSharedPreferences.saveString("ky_token", token);
    }

    public static String getToken() {
        return UserSharedPreferences.getString("ky_token", "");
    }

    /**
     * 是否是注册账号
     */
    public static boolean isUpgrade() {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            // This is true only when a login is stored and its getUpgraded() is 0. It is false
            // when no login exists.
            return loginInfoBean.getUpgraded() == 0;
        } else {
            return false;
        }
    }

    /**
     * 点击vip专属客服标记数据
     */
    public static void saveVipClick(boolean isClick) {
        try {
            // The flag is stored as the text "true" or "false", which is what getVipClick compares
            // against.
            String stringClick = "";
            if (isClick) {
                stringClick = "true";
            } else {
                stringClick = "false";
            }
            String stringAllSave = "";
            String openUid = SDKSetUtils.getOpenUid();
            // All users share this one string. Any exception, for example from getOpenUid, is
            // swallowed and the stored value stays as it was.
            String vipLinAll = UserSharedPreferences.getString("ky_vip_click", "");
            // The stored value is a run of "openUid:true|false," entries. An entry is this user's
            // when its key is openUid itself, not a longer uid that contains it.
            if (("," + vipLinAll).contains("," + openUid + ":")) {
                // split drops the trailing empty piece. Example: "u1:true,u2:false," with openUid
                // u2 becomes [u1:true, u2:false], then [u1:true, u2:true], saved as
                // "u1:true,u2:true,".
                String[] splits = vipLinAll.split(",");
                for (int i = 0; i < splits.length; i++) {
                    if (splits[i].startsWith(openUid + ":")) {
                        // Only this entry is swapped; the list keeps its trailing comma.
                        splits[i] = openUid + ":" + stringClick;
                        stringAllSave = TextUtils.join(",", splits) + ",";
                    }
                }
            } else {
                // A new user's entry is appended. On an empty store, uid u1 clicking gives
                // "u1:true,".
                stringAllSave = vipLinAll + openUid + ":" + stringClick + ",";

            }
            UserSharedPreferences.saveString("ky_vip_click", stringAllSave);
        } catch (Exception e) {

        }

    }

    /**
     * 获取是否点击了vip专属客服标记数据
     */
    public static boolean getVipClick() {
        boolean isClick = false;
        try {
            String isClickStr = "false";
            String vipLinAll = UserSharedPreferences.getString("ky_vip_click", "");
            String openUid = SDKSetUtils.getOpenUid();
            // The plain contains check is only a quick pre-filter. The real match is the
            // startsWith on "openUid:", and if several entries match, the last one wins.
            if (vipLinAll.contains(openUid)) {
                String[] splits = vipLinAll.split(",");
                for (int i = 0; i < splits.length; i++) {
                    if (splits[i].startsWith(openUid + ":")) {
                        // An entry with an empty value, such as "u1:", splits to one element, so
                        // index 1 throws and the catch leaves the result false.
                        isClickStr = splits[i].split(":")[1];
                    }
                }
            }
            // Only the exact text "true" counts as clicked, and anything else reads as false.
            if (isClickStr.equals("true")) {
                isClick = true;
            } else {
                isClick = false;
            }
        } catch (Exception e) {

        }
        return isClick;
    }

    /**
     * 保存当前7天登录标记日期
     */

    public static void saveVipTime(String time) {
        try {
            String stringAllSave = "";
            String openUid = SDKSetUtils.getOpenUid();
            // This uses the same per-user layout and update steps as saveVipClick, so an existing
            // entry is replaced in place and a new one is appended.
            String look7DaysVip = UserSharedPreferences.getString("ky_7days_vip", "");
            if (("," + look7DaysVip).contains("," + openUid + ":")) {
                String[] split = look7DaysVip.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith(openUid + ":")) {
                        // This uses the same "openUid:value," layout as ky_vip_click. If time
                        // itself contains ":" or ",", it breaks the reads done by getVipTime.
                        split[i] = openUid + ":" + time;
                        stringAllSave = TextUtils.join(",", split) + ",";
                    }
                }
            } else {
                // The time string is stored as given, with no empty check, so an empty time yields
                // an entry like "u1:".
                stringAllSave = look7DaysVip + openUid + ":" + time + ",";

            }
            UserSharedPreferences.saveString("ky_7days_vip", stringAllSave);
        } catch (Exception e) {

        }

    }

    /**
     * 获取当前7天登录标记日期
     */
    public static String getVipTime() {
        try {
            String look7DaysVip = UserSharedPreferences.getString("ky_7days_vip", "");
            String openUid = SDKSetUtils.getOpenUid();
            // The first entry starting with "openUid:" is returned. A missing user, an entry like
            // "u1:" that throws on index 1, or any other failure all return "".
            if (look7DaysVip.contains(openUid)) {
                String[] split = look7DaysVip.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith(openUid + ":")) {
                        return split[i].split(":")[1];
                    }
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 保存vipUrl 客服
     */
    public static void saveVipKfBean(VipKfBean vipKfBean) {
        // Null is ignored so the stored JSON is not replaced by "null".
        if (vipKfBean == null) return;
        try {
            UserSharedPreferences.saveString("ky_vip_kf_bean", new Gson().toJson(vipKfBean));
        } catch (Exception e) {

        }
    }

    /**
     * 获取vipUrl 客服
     */
    public static VipKfBean getVipKfBean() {
        try {
            // A blank key or a parse failure yields null, and the read itself is inside the try,
            // so read failures also yield null.
            String json = UserSharedPreferences.getString("ky_vip_kf_bean", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, VipKfBean.class);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 获取历史密码错误记录
     */
    public static ErrorLoginBean getErrorLoginBean(String account) {
        // The whole list is parsed on every lookup, and the first record whose user name equals
        // account is returned. Only JsonSyntaxException is caught here.
        String json = UserSharedPreferences.getString("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<ErrorLoginBean> errorLoginBeanList = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
            }.getType());
            for (ErrorLoginBean loginBean : errorLoginBeanList) {
                if (TextUtils.equals(loginBean.getUserName(), account)) {
                    return loginBean;
                }
            }
        } catch (JsonSyntaxException e) {
            KyLog.e("ex:" + e.getCause().toString());
        }
        return null;
    }

    /**
     * 保存历史密码错误记录
     */
    public static void saveErrorLoginCountHistory(ErrorLoginBean errorLoginCountBean) {

        String json = UserSharedPreferences.getString("ky_error_account_login_json", "");
        // The first record creates a one-element list.
        if (TextUtils.isEmpty(json)) {
            List<ErrorLoginBean> errorLoginBeanList = new ArrayList<>();
            errorLoginBeanList.add(errorLoginCountBean);
            UserSharedPreferences.saveString("ky_error_account_login_json", new Gson().toJson(errorLoginBeanList));
        } else {
            try {
                List<ErrorLoginBean> errorLoginBeanList = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());
                // Membership and removal rely on ErrorLoginBean's own equals. A matching record is
                // replaced by the new one at the end of the list, so the list keeps one entry per
                // equal record.
                if (!errorLoginBeanList.contains(errorLoginCountBean)) {
                    errorLoginBeanList.add(errorLoginCountBean);
                } else {
                    //只更新
                    errorLoginBeanList.remove(errorLoginCountBean);
                    //重新添加到列表末尾
                    errorLoginBeanList.add(errorLoginCountBean);
                }
                UserSharedPreferences.saveString("ky_error_account_login_json", new Gson().toJson(errorLoginBeanList));
            } catch (JsonSyntaxException e) {
                KyLog.e("ex:" + e.getCause().toString());
            }
        }
    }

    /**
     * 登陆的用户的状态处理
     */
    public static void updateErrorLoginBean(String account) {
        ErrorLoginBean loginBean = getErrorLoginBean(account);
        if (loginBean != null) {
            // show_validate is reset to 0 and written back through saveErrorLoginCountHistory,
            // which re-reads the list and moves this record to the end.
            loginBean.setShow_validate(0);
            saveErrorLoginCountHistory(loginBean);
        }
    }

    /**
     * 当前登录账号的支付次数加一
     */
    public static void savePayCount() {
        // Counts are kept per stored user_id in one JSON list. Nothing is recorded while no login
        // is stored.
        String payCount = UserSharedPreferences.getString("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(payCount)) {
            if (getLoginUserInfo() != null) {
                // The first payment ever recorded starts the list with a count of 1.
                PayCountBean payCountBean = new PayCountBean();
                payCountBean.setAccount(getLoginUserInfo().getUser_id());
                payCountBean.setCount(1);
                List<PayCountBean> mPayCountBeans = new ArrayList<>();
                mPayCountBeans.add(payCountBean);
                UserSharedPreferences.saveString("ky_account_pay_count_json", new Gson().toJson(mPayCountBeans));
            }
        } else {
            if (getLoginUserInfo() != null) {
                try {
                    List<PayCountBean> mPayCountBeans = new Gson().fromJson(payCount, new TypeToken<List<PayCountBean>>() {
                    }.getType());
                    PayCountBean payCountBean = new PayCountBean();
                    payCountBean.setAccount(getLoginUserInfo().getUser_id());
                    // This relies on PayCountBean's equals for the lookup. For a known account,
                    // getAccountPayCount re-reads the same key to get the old entry, so a count of
                    // 2 becomes 3. That entry is removed and the new bean is appended.
                    if (!mPayCountBeans.contains(payCountBean)) {
                        payCountBean.setCount(1);
                    } else {
                        PayCountBean accountPayCount = getAccountPayCount(payCountBean.getAccount());
                        if (accountPayCount != null) {
                            payCountBean.setCount(accountPayCount.getCount() + 1);
                        }
                        //只更新
                        mPayCountBeans.remove(accountPayCount);
                    }
                    //重新添加到列表末尾
                    mPayCountBeans.add(payCountBean);
                    UserSharedPreferences.saveString("ky_account_pay_count_json", new Gson().toJson(mPayCountBeans));
                } catch (JsonSyntaxException e) {
                    KyLog.e("ex:" + e.getCause().toString());
                }
            }
        }
    }

    /**
     * 通过账号获取支付次数
     */
    public static PayCountBean getAccountPayCount(String account) {
        // This returns the first entry whose account equals the argument, and null when nothing is
        // stored, nothing matches or the JSON does not parse.
        String payCount = UserSharedPreferences.getString("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(payCount)) {
            return null;
        }
        try {
            List<PayCountBean> mPayCountBeans = new Gson().fromJson(payCount, new TypeToken<List<PayCountBean>>() {
            }.getType());
            for (PayCountBean payCountBean : mPayCountBeans) {
                if (TextUtils.equals(payCountBean.getAccount(), account)) {
                    return payCountBean;
                }
            }
        } catch (JsonSyntaxException e) {
            KyLog.e("ex:" + e.getCause().toString());
        }
        return null;
    }

    /**
     * 记录 快捷登陆 设备号
     */
    public static void saveQuickLoginEquip(String equip) {
        // An empty value is skipped so the last recorded equip id is kept.
        if (TextUtils.isEmpty(equip)) return;
        UserSharedPreferences.saveString("ky_quick_login_equip", equip);
    }

    public static String getAppEquip() {
        // This store is separate from UserSharedPreferences, so it is independent of the device_id
        // handled by getDeviceId. The first call generates a random UUID plus the current millis
        // and persists it, so later calls reuse the same seed.
        String deviceId = DanaSdkSharedPreferences.getString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID() + "" + System.currentTimeMillis();
            DanaSdkSharedPreferences.saveString("device_id", deviceId);
        }
        // The MD5 hash of the seed is returned instead of the seed itself, so the value stays the
        // same across calls for as long as the store keeps the seed.
        deviceId = MD5Utils.MD5(deviceId);
        return deviceId;
    }
}
