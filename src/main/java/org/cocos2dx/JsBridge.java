/*
 * Carries messages between the game's JavaScript and Android, each encoded as
 * "channelId;type;value". fromJsCallReturn answers a few lookups at once on the caller's thread.
 * fromJsCall posts its work to the UI thread and routes it by channel, then by type. Replies go
 * back through toCallJs, which evaluates script on the GL thread. Every path reads the static
 * AppActivity.mActivity, so that activity must be set before any call arrives; getUUid,
 * isAssetFileExist and getVersionCode are helpers for these lookups.
 */
package org.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    // 同步方法
    public static String fromJsCallReturn(final String msg) {
        // Reads parts[0..2] with no length check, so a message with fewer than three fields throws
        // ArrayIndexOutOfBoundsException back to the JS caller. An empty value still counts as a
        // field ("channel;platform;").
        Log.i("JsBridge", "fromJsCallReturn >>>" + msg);

        //msg格式: channelId;type;value
        String[] parts = msg.split(";", -1);
        String channelId = parts[0];
        String type = parts[1];
        String value = parts[2];

        // Types are matched exactly and case-sensitively. Any unknown type falls through to the
        // final "test".
        if (type.equals("platform")) {
            //渠道编译用
            return "solmera_gat";
        }
        else if (type.equals("assets_action_path")) {

            // The sense is inverted: a missing asset returns "test" and an existing one returns
            // "". Callers compare against those two values rather than using the result as a path.
            if (!isAssetFileExist(AppActivity.mActivity, value)) {
                return "test";
            }
            return "";
        }
        else if (type.equals("appId")) {
            return "YOUR_APP_ID";
        }
        else if (type.equals("app_version_code")) {
            //用于检查热更比较版本号
            String version_code_str = "" + getVersionCode(AppActivity.mActivity);
            Log.i("version","version_code_str： " + version_code_str);
            return version_code_str;
        }

        return "test";
    }

    // 异步带JS回调
    public static void fromJsCall(final String msg) {
        Log.i("JsBridge", "fromJsCall >>>" + msg);

        //msg格式: channelId;type;value
        final String[] parts = msg.split(";", -1);

        // Messages with fewer than three fields are dropped silently; an empty value still counts.
        // Anything after a third ';' is also lost, so a value must not contain ';'.
        if(parts.length < 3){
            return;
        }

        // The work runs later on the UI thread, after this method has returned. That is why parts
        // is final: the Runnable captures it.
        AppActivity.mActivity.runOnUiThread(new Runnable(){
            public void run(){

                final String channelId = parts[0];
                final String type = parts[1];
                final String value = parts[2];
                Log.i("JsBridge", "channelId=" + channelId + " type=" + type + " value=" + value);

                // Channels or types that match no branch are ignored, and no reply is sent.
                if (channelId.equals("googleplay_native")) {
                    if (type.equals("login")) {
                        //google登陆
                        // The login token has the form "-1|<md5 hex>", for example "-1|3F2A...".
                        // It is built from device identifiers only, with no account involved.
                        String user_id_token = "-1" + "|" + getUUid(AppActivity.mActivity);

                        // The reply reuses the incoming channel id and returns through toCallJs,
                        // e.g. "googleplay_native;loginback;-1|<32 hex chars>".
                        toCallJs(channelId + ";" + "loginback" + ";" + user_id_token);
                    }
                    else if (type.equals("initAdvert")) {
                        //谷歌面板广告
                    } else if (type.equals("showAds")) {
                        //谷歌全屏广告
                    } else if (type.equals("showBanner")) {
                        //谷歌banner广告
                    } else if (type.equals("hideBanner")) {

                    }
                }
                else if (channelId.equals("um_native")) {
                    // This channel only logs the type and value, whether or not an exception
                    // occurs.
                    try {
                        Log.i("JsBridge", "value解析异常 type=" + type + " value=" + value);
                    } catch (Exception e) {
                        Log.i("JsBridge", "value解析异常 type=" + type + " value=" + value);
                    }
                }
                else if (channelId.equals("bugly")) {
                    if (type.equals("jserror")) {
                        try {
                            // value must be a JSON object with all five keys. A missing key or
                            // malformed text throws JSONException, which is only printed.
                            JSONObject jsonObject = new JSONObject(value);
                            //js错误
                            String name = jsonObject.getString("name");
                            String reason = jsonObject.getString("reason");
                            String stack = jsonObject.getString("stack");
                            String count = jsonObject.getString("count");
                            String lastsendTime = jsonObject.getString("lastsendTime");

                            String jsCrashMessage = name + " " + count + " " +lastsendTime;
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (channelId.equals("solmera_gat")) {
                    if (type.equals("onLogout")) {
                        // The logout is triggered on the UI thread, because it runs inside the
                        // posted Runnable.
                        NativeMgr.logout();
                    }
                }
                else if (channelId.equals("cocos")) {
                    if (type.equals("init")) {

                        // This hides the splash screen on the UI thread once JS reports "init".
                        AppActivity.mActivity.hideSplash();

                    }
                }
            }
        });
    }

    public static void showFps(final Boolean show)
    {
        Log.i("JsBridge", "showFps >>>" + show);

        AppActivity.mActivity.runOnGLThread(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    public static void toCallJs(final String params) {
        Log.i("JsBridge", "toCallJs >>>" + params);

        // Evaluation is posted to the GL thread, so it happens after this returns and in order
        // with other tasks on that thread.
        AppActivity.mActivity.runOnGLThread(new Runnable() {
            public void run() {


                // The whole params string goes into a single-quoted JS string literal and is
                // passed as one argument to window.apkBridge.fromJavaCall.
                Cocos2dxJavascriptJavaBridge.evalString("window.apkBridge.fromJavaCall('" + params + "')");

                //parms格式 channelId;type;value
                String[] parms_arr = params.split(";");
                if (parms_arr.length > 2) {
                    //接受java返回信息
                    String type = parms_arr[1];
                    if (type.equals("loginback")){
                        // After any login reply, the on-screen debug stats are turned off.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.debug.setDisplayStats(false)");
                    }
                }
            }
        });
    }


    /**
     * Joins the serial, a 15-character pseudo-IMEI and ANDROID_ID, then hashes the result with
     * MD5. The return value is 32 uppercase hex characters, stable for the same device and build
     * values.
     */
    public static String getUUid(Activity mContext){
        String m_szAndroidID = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.i("getUUid","手机id： " + m_szAndroidID);

        String get_serial = "serial";
        try {
            // Build.SERIAL is read by reflection. Any failure, including a missing field or a null
            // value, keeps the default "serial".
            get_serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        }catch (Exception e) {
            // 默认串号
        }
        Log.i("getUUid","serial串号： " + get_serial);


        // Each term adds one digit, the field's length mod 10; for example, a 12-character MODEL
        // contributes "2". Thirteen such digits after "35" give 15 characters.
        String m_szDevIDShort = "35" + //we make this look like a valid IMEI
                Build.BOARD.length()%10 +
                Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 +
                Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 +
                Build.HOST.length()%10 +
                Build.ID.length()%10 +
                Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 +
                Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 +
                Build.TYPE.length()%10 +
                Build.USER.length()%10; //13 digits

        // The order of the three parts is part of the id. Reordering them changes every device's
        // hash.
        String combine = get_serial + m_szDevIDShort + m_szAndroidID;

        MessageDigest mdInst = null;

        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] md5Bytes = combine.getBytes();
        mdInst.update(md5Bytes, 0, combine.length());
        byte[] digest = mdInst.digest();
        String hashString = new String();
        // Each byte is masked to 0–255 and zero-padded to two hex digits, so 0x0A becomes "0a" and
        // 0xF3 becomes "f3". Uppercasing then gives "0A" and "F3".
        for (int i = 0; i < digest.length; i++) {
            int shortDigest = digest[i] & 0xFF;
            if (shortDigest <= 0x0F) {
                hashString = hashString + "0";
            }
            hashString = hashString + Integer.toHexString(shortDigest);
        }
        String uuid = hashString.toUpperCase();

        Log.i("getUUid", "最终组合uuid： " + uuid);

        return uuid;
    }

    /**
     * Tests existence by opening the asset and closing it at once. The path is relative to the
     * APK's assets folder.
     */
    public static Boolean isAssetFileExist(Activity mContext, String assetsFilePath) {

        Log.i("isAssetFileExist", "assetsFilePath is " + assetsFilePath);

        Boolean isExist = false;
        try {
            // open an input stream on the asset
            InputStream iStr = mContext.getAssets().open(assetsFilePath);
            // Any exception, including a missing file, leaves the result false.
            if(iStr  != null)
            {
                isExist = true;
                iStr.close();
            }
        } catch (Exception e) {
            // return false if there is an exception
        }

        return isExist;
    }

    /**
     * Returns the installed package's versionCode, or 0 if the package lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

}
