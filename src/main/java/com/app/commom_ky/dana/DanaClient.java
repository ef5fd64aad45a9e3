/*
 * Static entry points that fan one named event out to several analytics services. objectEvent
 * first calls sendDataFlush, which runs the empty dana step and sends to Firebase when the app
 * channel is the string "null". When asked and when the Adjust token for the mode is non-empty, it
 * then adds user and app identifiers to the same map and tracks an Adjust event. The Facebook
 * senders are separate calls gated by the same channel check.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 统计的入口 基类 （用于做其他统计的兼容）
 * 所有关于统计的入口必须在这里实现
 */

public abstract class DanaClient {







  /////////////////////////////////////////统计发送数据

  public static void sendGameEvent(Context mContext, String mode, String roleId, String rolename, String serverid, String servername) {
    // The role and server fields go through objectEvent with isDanaData true, so they reach
    // Firebase and, if a token exists, Adjust.
    Map<String, Object> objectMap = new HashMap<>();
    objectMap.put("roleId", roleId);
    objectMap.put("rolename", rolename);
    objectMap.put("serverid", serverid);
    objectMap.put("servername", servername);
    objectEvent(mContext, mode, objectMap, true);
  }




  /**
   * Order matters: Firebase gets the map before ouid, package_id and gameid are added, and those
   * additions change the caller's map. Any exception, such as a non-numeric "value" key, a null
   * token or a null map value at toString, is swallowed and skips the remaining steps.
   */
  public static void objectEvent(Context mContext, String mode, Map<String, Object> objectMap, boolean isDanaData) {
    try {
      ///////////////dana
      sendDataFlush(mContext, mode, objectMap);
      if (isDanaData) {
        ///////////////adjust
        String adjustStr = MetaUtils.getAdjustParam(mContext, mode);
        // With an empty token no Adjust event is built and the identifiers are not added.
        if (adjustStr.equals("")) {
          return;
        } else {
          if (UserInfoOperateUtil.getLoginUserInfo() != null) {
            objectMap.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
          } else {
            objectMap.put("ouid", "-1");
          }
          if (objectMap == null) {
            objectMap = new HashMap<>();
          }
          objectMap.put("package_id", SDKSetUtils.getAppId());
          objectMap.put("gameid", SDKSetUtils.getGAME_ID());
          AdjustEvent adjustEvent = new AdjustEvent(adjustStr);
          // Each map entry becomes a callback parameter, e.g. {roleId=7, ouid=-1} gives roleId=7
          // and ouid=-1 on the event.
          Object[] key = objectMap.keySet().toArray();
          for (int i = 0; i < key.length; i++) {
            adjustEvent.addCallbackParameter(key[i].toString(), objectMap.get(key[i]).toString());
          }
          Adjust.trackEvent(adjustEvent);
        }
      }
    } catch (Exception e) {

    }
  }


  /**
   * Logs to Facebook only when the channel is the literal string "null". Every value goes through
   * String.valueOf, so a null becomes "null", and ouid, package_id and gameid go into the bundle,
   * leaving the map unchanged.
   */
  public static void sendFBGameEvent(Context mContext, String mode, Map<String, Object> objectMap) {
    String channel = MetaUtils.getAppChannel(mContext);
    if ("null".equals(channel)) {
      AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
      Bundle bundle = new Bundle();
      Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
      for (Map.Entry<String, Object> item : entrys) {
        bundle.putString(item.getKey(), String.valueOf(item.getValue()));
      }
      if (UserInfoOperateUtil.getLoginUserInfo() != null) {
        bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
      } else {
        bundle.putString("ouid", "-1");
      }
      bundle.putString("package_id", SDKSetUtils.getAppId());
      bundle.putString("gameid", SDKSetUtils.getGAME_ID());

      logger.logEvent(mode, bundle);
    }
  }


  /**
   * money is passed to Facebook as the event's value to sum, apart from the parameters in the
   * bundle.
   */
  public static void sendFBPayEvent(Context mContext, String mode, Map<String, Object> objectMap, double money) {
    // Same gating and bundle building as sendFBGameEvent.
    String channel = MetaUtils.getAppChannel(mContext);
    if ("null".equals(channel)) {
      AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
      Bundle bundle = new Bundle();
      Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
      for (Map.Entry<String, Object> item : entrys) {
        bundle.putString(item.getKey(), String.valueOf(item.getValue()));
      }
      if (UserInfoOperateUtil.getLoginUserInfo() != null) {
        bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
      } else {
        bundle.putString("ouid", "-1");
      }
      bundle.putString("package_id", SDKSetUtils.getAppId());
      bundle.putString("gameid", SDKSetUtils.getGAME_ID());

      logger.logEvent(mode, money, bundle);
    }
  }


  /**
   * Has no body, so the dana step in sendDataFlush sends nothing.
   */
  public static void sendDataByDanaData(String mode, Map<String, Object> objectMap) {
  }


  private static void sendDataByAF(String mode, Map<String, Object> objectMap) {
  }

  public static void sendDataByFirebase(String mode, Map<String, Object> objectMap) {
    Bundle bundle = new Bundle();
    Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
    for (Map.Entry<String, Object> item : entrys) {
      // Only the "value" key is sent as a double, e.g. "9.99" becomes 9.99; a non-numeric value
      // throws NumberFormatException before logEvent runs.
      if (item.getKey().equals("value")) {
        bundle.putDouble(item.getKey(), Double.valueOf(item.getValue().toString())); // 允许发送字符串、数字、布尔值和字符串列表。
      } else {

        bundle.putString(item.getKey(), String.valueOf(item.getValue())); // 允许发送字符串、数字、布尔值和字符串列表。
      }
    }

    // Uses the static instance held by SDKDanaClient, which must be set before any send.
    SDKDanaClient.mFirebaseAnalytics.logEvent(mode, bundle);
  }


  //多数据池发送
  public static void sendDataFlush(Context mContext, String mode, Map<String, Object> objectMap) {
    sendDataByDanaData(mode, objectMap);
    String channel = MetaUtils.getAppChannel(mContext);
    if ("null".equals(channel)) {
      sendDataByFirebase(mode, objectMap);
    }


  }

}
