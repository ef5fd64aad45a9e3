/*
 * Implements the IStatistic callbacks by writing each call's arguments to the Android log under
 * TAG, without passing them on anywhere else. setAccountInfo is the only setter that keeps a
 * value, the account name. onEvent does more than log: it parses the event value as a JSON object
 * into a key-to-string map. For "onPay" events it also checks that the expected payment fields are
 * present. setActivity must be called first, or onEvent stops after logging.
 */
package org.cocos2dx.statistic;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.javascript.IStatistic;
import org.json.JSONException;
import org.json.JSONObject;

public class TdStatistic implements IStatistic {


    /**
     * Stays null until setActivity runs, and while it is null onEvent only logs.
     */
    private Activity m_activity = null;
    /**
     * Starts empty and is overwritten by each setAccountInfo call.
     */
    private String accountName = "";

    public static String TAG = "TdStatistic";

    public void setActivity(Activity activity) {
        m_activity = activity;
    }

    @Override
    public void init() {
        Log.i(TAG, "init");
    }

    /**
     * Logs all four values on one line and then each value on its own line; only accountName is
     * stored.
     */
    @Override
    public void setAccountInfo(String accountId, String accountName, String serverId, int level) {
        Log.i(TAG, "setAccountInfo " + " accountId=" + accountId + " accountName=" + accountName + " serverId=" + serverId + " level=" + level);

        Log.i(TAG, "setAccountInfo accountId=" + accountId);
        Log.i(TAG, "setAccountInfo accountName=" + accountName);
        Log.i(TAG, "setAccountInfo serverId=" + serverId);
        Log.i(TAG, "setAccountInfo level=" + level);

        this.accountName = accountName;
    }

    @Override
    public void setAccount(String accountId) {
        Log.i(TAG, "setAccount accId=" + accountId);
    }

    @Override
    public void setAccountType(String accountType) {
        Log.i(TAG, "setAccountType accType=" + accountType);
    }

    @Override
    public void setAccountName(String name) {
        Log.i(TAG, "setAccountName name=" + name);
    }

    @Override
    public void setLevel(int level) {
        Log.i(TAG, "setLevel level=" + level);
    }

    @Override
    public void setGameServer(String serverName) {
        Log.i(TAG, "setGameServer name=" + serverName);
    }

    @Override
    public void setAge(int age) {
        Log.i(TAG, "setAge age=" + age);
    }

    @Override
    public void setGender(int gender) {
        Log.i(TAG, "setGender gender=" + gender);
    }

    /**
     * Each argument is logged separately, so one charge request produces six log lines.
     */
    @Override
    public void onChargeRequst(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TAG, "onChargeRequst orderId=" + orderId);
        Log.i(TAG, "onChargeRequst iapId=" + iapId);
        Log.i(TAG, "onChargeRequst currencyAmount=" + currencyAmount);
        Log.i(TAG, "onChargeRequst currencyType=" + currencyType);
        Log.i(TAG, "onChargeRequst virtualCurrencyAmount=" + virtualCurrencyAmount);
        Log.i(TAG, "onChargeRequst paymentType=" + paymentType);
    }

    @Override
    public void onChargeSuccess(String orderId) {
        Log.i(TAG, "onChargeSuccess orderId=" + orderId);
    }

    @Override
    public void onReward(int num, String reason) {
        Log.i(TAG, "onReward num=" + num);
        Log.i(TAG, "onReward reason=" + reason);
    }

    @Override
    public void onPurchase(String item, int num, double price) {
        Log.i(TAG, "onPurchase item=" + item);
        Log.i(TAG, "onPurchase num=" + num);
        Log.i(TAG, "onPurchase price=" + price);
    }

    @Override
    public void onUse(String item, int num) {
        Log.i(TAG, "onUse data=" + item);
        Log.i(TAG, "onUse num=" + num);
    }

    @Override
    public void onMissionBegin(String missionId) {
        Log.i(TAG, "onMissionBegin id=" + missionId);
    }

    @Override
    public void onMissionCompleted(String missionId) {
        Log.i(TAG, "onMissionCompleted id=" + missionId);
    }

    @Override
    public void onMissionFailed(String missionId, String reason) {
        Log.i(TAG, "onMissionFailed id=" + missionId);
    }

    /**
     * The value must be a JSON object string; a parse error is caught inside this method, so the
     * caller never sees it.
     */
    @Override
    public void onEvent(String eventId, String value) {

        Log.i(TAG, "onEvent eventId=" + eventId);
        Log.i(TAG, "onEvent obj=" + value);
        if (m_activity == null) {
            return;
        }
        try {

            // Throws JSONException when value is not a JSON object, for example plain text or an
            // array.
            JSONObject json = new JSONObject(value);
            //转换成Map
            HashMap parms = new HashMap<>();
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // getString turns non-string values into text, so {"count":5} stores "5".
                parms.put(key, json.getString(key));
            }

            // Each getter throws JSONException on a missing key, so the first absent field ends
            // the check. With {"productId":"a"}, the lookup of "name" throws and control jumps to
            // the catch.
            if (eventId.equals("onPay")) {
                // throws JSONException when a pay field is missing
                json.getString("productId");
                json.getString("name");
                json.getString("productDesc");
                // A value that cannot be read as an int, such as "abc", also throws here.
                json.getInt("price");
                json.getInt("count");
                json.getString("roleId");
                json.getString("cbUrl");
                json.getString("userData");
                json.getString("cpOrderId");
            }

        } catch (JSONException e) {
            // Logs the raw value and returns normally.
            Log.i(TAG, "value解析异常 type=" + value);
        }
    }

    @Override
    public String getDeviceId() {
        // Always null, so callers must handle a missing device id.
        return null;
    }
}
