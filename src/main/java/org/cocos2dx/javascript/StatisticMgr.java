/*
 * Fans game analytics calls out to every IStatistic in the static sdks list, in list order; with
 * an empty list each call does nothing. init is empty, so the list is filled only by adding to the
 * list that getSdks returns. getDeviceId is the one call that is not fanned out: it asks only the
 * first SDK.
 */
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

public class StatisticMgr {

    /**
     * Shared by all calls. Callers register SDKs by adding them to this same list through getSdks.
     */
    private static List<IStatistic> sdks = new ArrayList<>();

    public static List<IStatistic> getSdks() {
        return sdks;
    }

    /**
     * Each SDK gets the type first, then the id, the name, an empty server and the level. Example:
     * ("42","guest","hero",3) becomes setAccountType("guest"), then
     * setAccountInfo("42","hero","",3).
     */
    public static void setAccountInfo(String accountId, String accountType, String accountName, int level) {
        for (IStatistic sdk : sdks) {
            // IStatistic.setAccountInfo takes (id, name, server, level): the type goes on its own
            sdk.setAccountType(accountType);
            sdk.setAccountInfo(accountId, accountName, "", level);
        }
    }

    /**
     * Returns the first registered SDK's id, or an empty string when none is registered.
     */
    public static String getDeviceId() {
        if (sdks.size() > 0) {
            return sdks.get(0).getDeviceId();
        }
        return "";
    }

    public static void setAccount(String accountId) {
        for (IStatistic sdk : sdks) {
            sdk.setAccount(accountId);
        }

    }

    public static void setAccountType(String accountType) {
        for (IStatistic sdk : sdks) {
            sdk.setAccountType(accountType);
        }


    }

    public static void setAccountName(String accountName) {
        for (IStatistic sdk : sdks) {
            sdk.setAccountName(accountName);
        }

    }

    public static void setLevel(int level) {
        for (IStatistic sdk : sdks) {
            sdk.setLevel(level);
        }
    }

    public static void setGameServer(String gameServer) {
        for (IStatistic sdk : sdks) {
            sdk.setGameServer(gameServer);
        }
    }

    public static void setAge(int age) {
        for (IStatistic sdk : sdks) {
            sdk.setAge(age);
        }
    }

    public static void setGender(int gender) {
        for (IStatistic sdk : sdks) {
            sdk.setGender(gender);
        }

    }

    /**
     * Each argument goes to every SDK unchanged; no amounts are converted or checked here.
     */
    public static void onChargeRequst(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        for (IStatistic sdk : sdks) {
            sdk.onChargeRequst(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
        }
    }

    public static void onChargeSuccess(String orderId) {
        for (IStatistic sdk : sdks) {
            sdk.onChargeSuccess(orderId);
        }
    }

    public static void onReward(int amount, String reason) {
        for (IStatistic sdk : sdks) {
            sdk.onReward(amount, reason);
        }
    }

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        for (IStatistic sdk : sdks) {
            sdk.onPurchase(item, itemNumber, priceInVirtualCurrency);
        }
    }

    public static void onUse(String item, int itemNumber) {
        for (IStatistic sdk : sdks) {
            sdk.onUse(item, itemNumber);
        }
    }


    public static void onMissionBegin(String missionId) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionBegin(missionId);
        }

    }


    public static void onMissionCompleted(String missionId) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionCompleted(missionId);
        }
    }


    public static void onMissionFailed(String missionId, String cause) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionFailed(missionId, cause);
        }
    }


    public static void onEvent(String eventId, String params) {
        for (IStatistic sdk : sdks) {
            sdk.onEvent(eventId, params);
        }
    }


    /**
     * Registers nothing, so calling it leaves sdks as it was.
     */
    public static void init() {

    }


}
