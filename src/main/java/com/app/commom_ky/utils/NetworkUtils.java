/*
 * Collects device, locale, network and carrier details on Android and writes them into the request
 * parameter map that publicParameters fills. The network state comes from the active NetworkInfo.
 * getNetWorkType maps it onto the NETWORK_* codes, and getNetWorkTypeName turns those codes into
 * labels. The device identifier is chosen once and cached through UserInfoOperateUtil. The GPS
 * advertising ID, which initGPSAdid fetches on a background thread, serves as one fallback, so
 * calling initGPSAdid early lets a later first call to getDeviceId pick it up. Every member is
 * static, and the only fields are constants.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 网络工具类
 */
public class NetworkUtils {
    /**
     * getNetWorkType returns only these codes. -1 means there is no usable active network, and 0
     * means a network is up but could not be matched to WiFi or a mobile generation.
     */
    public static final int NETWORK_NO = -1;
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_GSM = 16;
    /**
     * The setting is read again on each call, and getDeviceId may call this up to three times in a
     * row.
     */
    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * 获取语言代码
     *
     * @param context
     * @return
     */
    public static String getLanguageCode(Context context) {
        // The locale's language code, sent as "language" in publicParameters.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
    /**
     * 获取设备id：
     * 用户标识，为空，android首选android ID，没有android ID用google ID,如果都没有使用生成的随机数
     */
    public static String getDeviceId(Context context) {
        // The cached ID wins whenever one exists. Otherwise the choice goes in order: the Android
        // ID, then the stored GPS ad ID, then a new random value. The chosen value is saved, so
        // later calls return the same string.
        String result = "";
        if(TextUtils.isEmpty(UserInfoOperateUtil.getDeviceId())){
            // The Android ID is used only when it is non-empty and differs from this fixed
            // constant.
            if (!TextUtils.isEmpty(getAndroidId(context)) && !"0000000000000000".equals(getAndroidId(context))) {
                result = getAndroidId(context);
                UserInfoOperateUtil.saveDeviceId(result);
            } else {
                // If initGPSAdid has not yet stored an ad ID, a random value is saved here. It is
                // then kept for good, because the cache check at the top wins on every later call.
                if(TextUtils.isEmpty(UserInfoOperateUtil.getFileBaseGPSAdid())){
                    // This is the UUID's 36-character text followed directly by the millisecond
                    // timestamp digits, with no separator.
                    result = UUID.randomUUID() + "" + System.currentTimeMillis();
                    UserInfoOperateUtil.saveDeviceId(result);
                }else{
                    UserInfoOperateUtil.saveDeviceId(UserInfoOperateUtil.getFileBaseGPSAdid());
                    result = UserInfoOperateUtil.getFileBaseGPSAdid();
                }

            }
        }else{
            result = UserInfoOperateUtil.getDeviceId();
        }
        return result;
    }
    /**
     * 获取简体设备类型
     *
     * @return
     */
    private static String getDeviceType(Context context){
        // The result stays "other" when screen_type has an unlisted value or when any step throws.
        String deviceType = "other";
        try {
            // 判断模拟器
            if (isRunningOnEmulator(context)) {
                // The emulator check runs first, so an emulator reports "simulator" whatever its
                // screen_type says.
                return deviceType = "simulator";
            }
            // 判断实际真机
            //"phone"表示当前运行设备为手机、"7-inch-tablet"表示7.0寸的平板、"10-inch-tablet"表示10.1寸的平板
            String screenType = context.getResources().getString(ResourceUtils.getStringId("screen_type"));
            switch (screenType) {
                case "phone":
                    deviceType = "phone";
                    break;
                case "7-inch-tablet":
                case "10-inch-tablet":
                    // Both tablet sizes report the same value, "table".
                    deviceType = "table";
                    break;
            }
        } catch (Exception e) {
        }
        return deviceType;
    }
    /*** 获取网络类型*/
    public static int getNetWorkType(Context context) {
        int mNetWorkType;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // When there is no active network or it is not available, the result is NETWORK_NO. An
        // available network that is neither WiFi nor mobile, such as Ethernet, gives
        // NETWORK_UNKNOWN.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetWorkType = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    // The private constants above stand in for the matching TelephonyManager
                    // ones, so the case labels hold even where those constants are not available.
                    case NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        mNetWorkType = NETWORK_2G;

                        break;
                    case NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        mNetWorkType = NETWORK_3G;

                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is counted in the same 4G bucket as LTE.
                    case NETWORK_TYPE_IWLAN:
                        mNetWorkType = NETWORK_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR://5g
                        mNetWorkType = NETWORK_5G;
                        break;
                    default:
                        // Subtypes without a case fall back to their name, compared ignoring case.
                        // For example, a subtype named "wcdma" gives NETWORK_3G, and any other
                        // name gives NETWORK_UNKNOWN.
                        String subtypeName = networkInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            mNetWorkType = NETWORK_3G;
                        } else {
                            mNetWorkType = NETWORK_UNKNOWN;
                        }
                        break;
                }
            } else {
                mNetWorkType = NETWORK_UNKNOWN;
            }
        } else {
            mNetWorkType = NETWORK_NO;
        }
        return mNetWorkType;

    }

    public static String getNetWorkTypeName(Context context) {
        // Each label is the constant's own name. Any code without its own case, which here means
        // NETWORK_UNKNOWN, yields "NETWORK_UNKNOWN".
        switch (getNetWorkType(context)) {
            case NETWORK_WIFI:
                return "NETWORK_WIFI";
            case NETWORK_2G:
                return "NETWORK_2G";
            case NETWORK_3G:
                return "NETWORK_3G";
            case NETWORK_4G:
                return "NETWORK_4G";
            case NETWORK_5G:
                return "NETWORK_5G";
            case NETWORK_NO:
                return "NETWORK_NO";
            default:
                return "NETWORK_UNKNOWN";
        }
    }

    /*** 获取运营商信息*/
    public static String getNetworkOperator(Context context) {
        // This is null when there is no TelephonyManager. Otherwise it is the MCC+MNC digit string
        // that publicParameters splits into Mcc and Mnc.
        String mNetworkOperator = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            mNetworkOperator = tm.getNetworkOperator();
        }
        return mNetworkOperator;
    }

    /*** 获取运营商名称*/
    public static String getNetworkOperatorName(Context context) {
        // This is null when the telephony service is absent.
        String mNetworkOperatorName = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            mNetworkOperatorName = tm.getNetworkOperatorName();
        }
        return mNetworkOperatorName;
    }

    /**
     * 获取活动网络信息
     * 没有权限，应用程序崩溃
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetWorkType, isAvailable, isConnected and is4G all read the active network through
        // this method.
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // "Available" only says a connection is possible; isConnected below is the stricter test.
        return info != null && info.isAvailable();
    }

    /**
     * 判断网络是否已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 判断网络是否是4G
     */
    public static boolean is4G(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the LTE subtype counts here. The wider 4G bucket that getNetWorkType uses, which
        // also takes IWLAN, does not apply, and 5G returns false.
        return info != null && info.isAvailable()
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * 判断wifi是否打开
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network type is compared, not whether it is connected. The active network info
        // is fetched twice.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 手机是否开启WLAN
     */
    @SuppressWarnings("deprecation")
    public static boolean isWiFi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 打开网络设置界面
     */
    public static void openWirelessSettings(Context context) {
        // SDK_INT above 10 (API 11 onward) opens the main Settings screen. Older releases open the
        // wireless settings screen instead.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            context.startActivity(new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * 获取手机类型
     */
    public static int getPhoneType(Context context) {
        // The result is -1 when no TelephonyManager is available. Otherwise it is the platform's
        // phone type value.
        int phoneType = -1;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            phoneType = tm.getPhoneType();
        }
        return phoneType;
    }

    /**
     * 服务器参数
     */
    public static void publicParameters(Context context,HashMap<String, String> params){
        //根据渠道，渠道包名修改为当前使用的游戏ID（game_id）和包ID（package_id），单机可不传
        try {
            // Each put replaces any value the caller already stored under the same key. If any
            // later step throws, the catch ends the fill, and the keys after the failing one are
            // left out.
            params.put("platform", "android");//平台类型android/ios
            params.put("terminaal", "android");//支付终端
            params.put("_os", "android");//操作系统
            params.put("_sdk", "android");//设备系统
            params.put("game_id", SDKSetUtils.getGAME_ID());// 游戏 id
            params.put("package_id",SDKSetUtils.getAppId());// 当前游戏包 id
            params.put("bundle_id", SDKSetUtils.getPackageName());// 包名
            params.put("_sdkserver", "3.3.2");// SDK 版本

            params.put("_appver", SDKSetUtils.getAppVersion());//app版本
            params.put("device_type",getDeviceType(context));//设备类型
            params.put("user_agent", getUA(context));// 设备的默认 user_agent
            params.put("language",getLanguageCode(context));//国际化语言版本号
            params.put("model", Build.MODEL);// 设备型号
            params.put("_mfr",Build.MANUFACTURER);// 设备品牌
            params.put("manufacturer",Build.MANUFACTURER);// 设备品牌
            params.put("_osver", Build.VERSION.RELEASE);// 操作系统版本
            // This is whatever initGPSAdid has saved so far. Until its background task finishes,
            // the stored value may still be empty.
            params.put("gps_adid",UserInfoOperateUtil.getFileBaseGPSAdid());//gps 的 ADID，直接调用函数获取即可

            params.put("android_id",getAndroidId(context));//安卓的 ANDROID_ID

            // The label strings are sent, not the numeric codes.
            params.put("Network", getNetWorkTypeName(context));
            String operator = getNetworkOperator(context);
            // The first three characters become Mcc and the rest becomes Mnc. For example, "46001"
            // gives Mcc "460" and Mnc "01". A 3- or 4-character string gets only Mcc, and null or
            // a shorter string gets neither.
            if (operator != null && operator.length() >= 3) {
                params.put("Mcc", operator.substring(0, 3));
            }
            if (operator != null && operator.length() >= 5) {
                params.put("Mnc", operator.substring(3));
            }
            // On the first call this may pick and save a new device ID as a side effect.
            params.put("king_unique_device",getDeviceId(context));//唯一链接参数（Android id>gps adid>自生成id）
            // The value is epoch milliseconds written as a decimal string.
            params.put("ts",System.currentTimeMillis() +"");
        }catch (Exception e){

        }
    }

    private static String getUA(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // A device whose WebView can't be loaded has no default user agent; the parameters
            // after it are still sent.
            return "";
        }
    }

    private static boolean isRunningOnEmulator(Context context) {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;

        // The checks stop at the first match, testing the model, manufacturer, fingerprint,
        // hardware and product markers in that order.
        if ((model != null && model.contains("Android SDK built for x86")) ||
                manufacturer.contains("Genymotion")) {
            return true;
        }

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic/sdk/generic") ||
                fingerprint.startsWith("generic/google_sdk/generic") ||
                Build.HARDWARE.contains("goldfish")) {
            return true;
        }

        String product = Build.PRODUCT;
        // A product containing "sdk" anywhere matches, which already covers "sdk_gphone_x86".
        if(product.contains("sdk_gphone_x86") ||
                product.contains("emulator") ||
                product.contains("sdk")){
            return true;
        }
        return false;
    }

    /**
     * 初始化gps广告id
     * @param context
     */
    public static void initGPSAdid(Context context){
        try {
            // The fetch starts only while no ad ID is stored. Once one is saved, later calls do
            // nothing, and each call that does fetch creates its own executor.
            if(TextUtils.isEmpty(UserInfoOperateUtil.getFileBaseGPSAdid())){
                ExecutorService singleThreadService = Executors.newSingleThreadExecutor();
                singleThreadService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value is saved only if getGoogleAdId returns without throwing.
                            // On an exception the stored value is unchanged, so the next
                            // initGPSAdid call tries again.
                            UserInfoOperateUtil.saveFileBaseGPSAdid(AdvertisingIdClient.getGoogleAdId(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The thread ends once this one task has run.
                singleThreadService.shutdown();
            }
        }catch (Exception e){

        }
    }
}
