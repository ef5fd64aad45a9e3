/*
 * Defines an analytics backend. It has a device id and init, a generic named event with a value,
 * and charge request and success keyed by order id. It also records reward amount with reason,
 * item purchase and use counts, and mission begin, completion and failure by mission id. Player
 * profile setters include setAccountInfo, which takes account id, name, server and level in one
 * call.
 */
package org.cocos2dx.javascript;

public interface IStatistic {
    String getDeviceId();
    void init();
    void onEvent(final String eventName,final String eventValue);
    void onChargeRequst(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType);
    void onChargeSuccess(String orderId);
    void onReward(int amount, String reason);
    void onPurchase(String item, int count, double price);
    void onUse(String item, int count);
    void onMissionBegin(String missionId);
    void onMissionCompleted(String missionId);
    void onMissionFailed(String missionId, String cause);
    void setGender(int gender);
    void setAge(int age);
    void setLevel(int level);
    void setGameServer(String gameServer);
    void setAccount(String accountId);
    void setAccountName(String accountName);
    void setAccountType(String accountType);
    void setAccountInfo(String accountId, String accountName, String gameServer, int level);
}
