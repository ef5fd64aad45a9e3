/*
 * Implements INative by forwarding lifecycle calls and game actions to SolmeRaSdk and reporting
 * results to JS through NativeMgr.callJs. A successful login caches the user id and token, so a
 * later login call answers from the cache; login failure and the SDK's logout callback clear both.
 * updateAccount turns role creation and server entry into saved role info plus tracked events.
 * Every event is also passed to sendFBGameEvent when eventMap has a name for it. Payment parses a
 * JSON order into KyPayInfo, and the registration reward is checked at most once per instance, on
 * the first server entry.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SolmeRaHaiWaiSDK implements INative{


    /**
     * Holds the listener passed to SolmeRaSdk.login. It is replaced on each login that is not
     * answered from the cache.
     */
    KyLoginCallBack kyLoginCallBack = null;
    private static String TAG ="DeterminePayAnchor SolmeRaHaiWaiSDK SDK";
    /**
     * Per-instance flag; once set it stays set, so the reward check is not repeated.
     */
    boolean rewardChecked = false;
    /**
     * Set by onLoginSuccess and cleared by login failure or onLogout. login() reuses it only when
     * token is also non-empty.
     */
    String userId = "";
    String token = "";
    /**
     * Maps game event names to the names sent through sendFBGameEvent; actions not listed are sent
     * through sendGameEvent only. The map holds 36 entries, so the initial capacity of 20 is
     * exceeded and the map grows.
     */
    private static Map<String, String> eventMap = new HashMap<String, String>(20);

    static {
        // Only the first four entries rename events to fb_mobile_* names. Every later entry maps a
        // name to itself.
        eventMap.put("level_10", "fb_mobile_tutorial_completion");
        eventMap.put("add_cart", "fb_mobile_add_to_cart");
        eventMap.put("first_pay_68", "fb_mobile_add_to_wishlist");
        eventMap.put("enter_game", "fb_mobile_activate_app");
        eventMap.put("second_day", "second_day");
        eventMap.put("login_7days", "login_7days");
        eventMap.put("level_30", "level_30");
        eventMap.put("level_40", "level_40");
        eventMap.put("level_50", "level_50");
        eventMap.put("level_80", "level_80");
        eventMap.put("money_10usd", "money_10usd");
        eventMap.put("money_20usd", "money_20usd");
        eventMap.put("money_50usd", "money_50usd");
        eventMap.put("money_80usd", "money_80usd");
        eventMap.put("money_100usd", "money_100usd");
        eventMap.put("money_150usd", "money_150usd");
        eventMap.put("money_200usd", "money_200usd");
        eventMap.put("money_250usd", "money_250usd");
        eventMap.put("money_300usd", "money_300usd");
        eventMap.put("money_500usd", "money_500usd");
        eventMap.put("money_800usd", "money_800usd");
        eventMap.put("money_1000usd", "money_1000usd");
        eventMap.put("money_1500usd", "money_1500usd");
        eventMap.put("money_2000usd", "money_2000usd");
        eventMap.put("activate_card_15", "activate_card_15");
        eventMap.put("ssr_card_2", "ssr_card_2");
        eventMap.put("ssr_card_5", "ssr_card_5");
        eventMap.put("battle_pass_18", "battle_pass_18");
        eventMap.put("battle_pass_30", "battle_pass_30");
        eventMap.put("battle_pass_68", "battle_pass_68");
        eventMap.put("battle_pass_zs_68", "battle_pass_zs_68");
        eventMap.put("alliance_join", "alliance_join");
        eventMap.put("arena_15", "arena_15");
        eventMap.put("gacha_20", "gacha_20");
        eventMap.put("create_player", "create_player");
        eventMap.put("rolelogin", "rolelogin");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SolmeRaSdk.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        SolmeRaSdk.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SolmeRaSdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Activity activity) {
        // The init result is only logged. No state records success, so later calls here do not
        // check it.
        SolmeRaSdk.init(activity, activity.getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, " init success");
            }

            @Override
            public void onInitFailure(int code, String message) {
                Log.d(TAG, " init fail" + code+ "  " + message);
            }
        });
    }

    @Override
    public void onCreate(Application application) {
        // The Application overload only calls initAdjust; the full SDK init happens in the
        // Activity overload.
        SolmeRaSdk.initAdjust(application);
    }

    @Override
    public void logout() {
        // This does not clear userId or token; only the SDK's onLogout callback does that.
        SolmeRaSdk.logout(Cocos2dxHelper.getActivity().getApplication());
    }


    private void refreshFloatBall() {
        // The float ball is shown on the UI thread, because updateAccount may be called from
        // another thread.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SolmeRaSdk.showFloatBall(Cocos2dxHelper.getActivity());
            }
        });
    }

    private void checkRegisterReward(){
        Log.d(TAG,"********** checkRegisterReward start!");
        // The flag is set before the SDK call, so a failed or pending check is never retried on
        // this instance.
        if (!rewardChecked){//如果还没检查，就检查
            rewardChecked=true;
            String proid="com.gwlmtw.gpgat.yzc1";
            Log.d(TAG,"********** proid = " + proid);
            SolmeRaSdk.checkReward(proid, new KySdkCallBack() {
                @Override
                public void onCallBack(int i, String json) {
                    Log.d(TAG,"********** code = " + i);
                    //回调   1:获得奖励，其他:未获得奖励
                    if (i==1){
                        NativeMgr.callJs("window.PlatformMgr.checkReward('com.gwlmtw.gpgat.yzc1');");
                    }
                }
            });

        }
    }

    @Override
    public void updateAccount(String type,String data) {
        Log.d(TAG,"********** " + type);
        Map<String, Object> map = new HashMap<String, Object>(4);
        String key = type;
        // Only "createRole" and "enterServer" carry role JSON. Any other type, e.g. "level_30",
        // goes to triggerEvent with an empty map and returns before data is read.
        if ("createRole".equals(type)) {
            key = "create_player";
        } else if ("enterServer".equals(type)) {
            // For enterServer, the float ball and reward check start before the role info is
            // saved.
            refreshFloatBall();
            checkRegisterReward();
            key = "rolelogin";
        }else{
            triggerEvent(type,null);
            return;
        }
        // data must be a JSON object with roleId, roleName, serverId, serverName and roleLevel.
        // Missing keys are read as null.
        JSONObject jsonObject = JSONObject.parseObject(data);

        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleid(jsonObject.getString("roleId"));
        gameRoleBean.setRolename(jsonObject.getString("roleName"));
        gameRoleBean.setServerid(jsonObject.getString("serverId"));
        gameRoleBean.setServername(jsonObject.getString("serverName"));
        gameRoleBean.setLevel(jsonObject.getString("roleLevel"));


        SolmeRaSdk.saveGameRoleInfo(gameRoleBean);

        // The event map uses different key spellings from the JSON (rolename, serverid,
        // servername) and leaves out the level.
        map.put("roleId",   jsonObject.getString("roleId"));
        map.put("rolename",   jsonObject.getString("roleName"));
        map.put("serverid",   jsonObject.getString("serverId"));
        map.put("servername",   jsonObject.getString("serverName"));

        triggerEvent(key,map);


    }

    private void triggerEvent(String action, Map<String, Object> map){

        // A null map is replaced so that both SDK calls always receive a map.
        if (map == null) {
            map = new HashMap<>();
        }

        Log.d(TAG,"********** android打点  : " + action);

        SolmeRaSdk.sendGameEvent(Cocos2dxHelper.getActivity(),action,map,true);
        // Mapped actions are sent twice, once per SDK call. For example, "createRole" becomes
        // "create_player", which maps to itself and goes to both calls.
        String eventName = eventMap.get(action);
        if (eventName != null) {
            Log.d(TAG,"********** android打点facebook : " + eventName);
            SolmeRaSdk.sendFBGameEvent(Cocos2dxHelper.getActivity(),eventName,map);
        }
    }

    @Override
    public void showFlow(String message, final String callbackId) {
        // message and callbackId are not used. Completion always reports onFlowBack(true), and an
        // error sends nothing to JS.
        SolmeRaSdk.googlePlayFlow(Cocos2dxHelper.getActivity(), new KyGooglePlayFlowListener() {
            @Override
            public void OnCompleteListener() {
                NativeMgr.callJs("window.PlatformMgr.onFlowBack(true);");
            }

            @Override
            public void OnErrorListener(int code) {

            }
        });

    }

    @Override
    public String getDeviceId() {
        // The id comes from the SDK, not from JsBridge.getUUid.
        return SolmeRaSdk.getUuid();
    }





    @Override
    public void login() {
        Log.d(TAG,"start login:");

        // The cached-login shortcut needs both a user id and a token.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            // The cached reply has the same shape as the fresh success reply below, so JS sees no
            // difference.
            NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + userId + "','" + token + "');");
            return;
        }

        // The new listener is stored in kyLoginCallBack and passed to the SDK in the same
        // expression.
        SolmeRaSdk.login(kyLoginCallBack = new KyLoginCallBack() {

            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                // the access token is kept out of the log
                Log.d(TAG,"login success :" + kyUserInfo.getUserId());
                userId = kyUserInfo.getUserId();
                token = kyUserInfo.getAccess_token();
                NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','"+kyUserInfo.getUserId() +"','"+kyUserInfo.getAccess_token()+"');");
            }

            @Override
            public void onLoginFailure(int code, String message) {
                // Clearing both fields makes the next login call go to the SDK again.
                userId = "";
                token = "";
                Log.d(TAG,"login fail :" + message);
                // escape the message so it stays inside the JS string literal
                String safeMessage = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'");
                // A null message is written as the text null inside the quotes.
                NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(false,'"+safeMessage+"');");
            }

            @Override
            public void onLogout() {
                userId = "";
                token = "";
                Log.d(TAG,"onLogout  ");
                // Clearing the cache here means the next login call goes to the SDK instead of
                // replaying the old account.
                NativeMgr.callJs("window.PlatformMgr.onSwitchAccount();");
            }

            @Override
            public void exitGame() {
                // exitGame from the SDK closes the current Cocos activity.
                Cocos2dxHelper.getActivity().finish();
            }


        },Cocos2dxHelper.getActivity());

    }

    @Override
    public void onLogin(int status, String userInfo) {

    }

    @Override
    public void onUserRegister(String userInfo) {

    }

    @Override
    public void onUserUpdate(String userInfo) {

    }

    @Override
    public void pay(String data) {
        // data must be a JSON object. purchase_type defaults to 1 when absent, while any other
        // missing key yields null.
        JSONObject jsonObject =JSON.parseObject(data);
        KyPayInfo kyPayInfo = new KyPayInfo();
        kyPayInfo.purchase_type= jsonObject.containsKey("purchase_type")?jsonObject.getInteger("purchase_type"):1;
        kyPayInfo.role_id= jsonObject.getString("role_id");
        kyPayInfo.role_name= jsonObject.getString("role_name");
        kyPayInfo.server_id= jsonObject.getString("server_id");
        kyPayInfo.server_name= jsonObject.getString("server_name");
        kyPayInfo.product_name= jsonObject.getString("product_name");
        kyPayInfo.pay_id= jsonObject.getString("pay_id");
        kyPayInfo.pay_amount= jsonObject.getString("pay_amount");
        kyPayInfo.app_order_id= jsonObject.getString("app_order_id");
        kyPayInfo.notify_url= jsonObject.getString("notify_url");
        kyPayInfo.app_extra1= jsonObject.getString("app_extra1");
        // app_extra2 is sent empty whatever data contains.
        kyPayInfo.app_extra2= "";
        Log.d(TAG,"pay  "+ data);
        // Payment outcomes are only logged; JS is not told the result here.
        SolmeRaSdk.pay(kyPayInfo, new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                Log.d(TAG,"onPaySuccess ");

            }

            @Override
            public void onPayFailure(String code, String message) {
                Log.d(TAG,"onPayFailure " + code + "  " + message);
            }

        });

    }

    @Override
    public void onPayStatus(int status) {

    }


    @Override
    public String getChannelConfig() {
        // Callers get null as the channel config.
        return null;
    }
}
