/*
 * Reads configuration values from two properties files in the APK's assets and from the manifest's
 * application meta-data. Each named getter passes a fixed key to getSolmeraParam. getSolmeraParam
 * loads solmera.properties through getPropertiesParameter and turns a missing key or failed read
 * into an empty string; getAdjustParam does the same for adjust.properties. Every call reopens and
 * reparses the file, so nothing is cached between calls.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.util.Properties;

public class MetaUtils {

    /**
     * Both file names are paths relative to the assets root, as AssetManager.open expects.
     */
    public static final String SOLMERA_FILE = "solmera.properties";
    public static final String ADJUST_FILE = "adjust.properties";

    public static String getNvName(Context context){
        // These getters read solmera.properties; missing keys come back as "".
        return getSolmeraParam(context , "NV_CLIENT_NAME");
    }

    public static String getNvClientId(Context context){
        return getSolmeraParam(context , "NV_CLIENT_ID");
    }

    public static String getNvSecret(Context context){
        return getSolmeraParam(context , "NV_CLIENT_SECRET");
    }

    public static String getLineChannelId(Context context){
        return getSolmeraParam(context , "LINE_CHANNEL_ID");
    }

    public static String getKfKey(Context context){
        return getSolmeraParam(context , "KF_KEY");
    }

    public static String getGoogleServerClientId(Context context){
        return getSolmeraParam(context , "GOOGLE_CLIENT_ID");
    }

    public static String getOneStoreKey(Context context){
        return getSolmeraParam(context , "ONESTORE_KEY");
    }

    public static String getQdCode(Context context){
        return getSolmeraParam(context , "QD_CODE");
    }

    /**
     * 获取游戏id
     * @param context
     * @return
     */
    public static String getGameID(Context context) {
        return getSolmeraParam(context,"GAME_ID");
    }

    /**
     * 获取应用id
     * @param context
     * @return
     */
    public static String getAppID(Context context) {
        return getSolmeraParam(context,"APP_ID");
    }

    /**
     * 获取渠道
     * @param context
     * @return
     */
    public static String getAppChannel(Context context) {
        return getSolmeraParam(context,"CHANNEL");
    }

    /**
     * 获取对应的 adjust 值
     * @param context
     * @param key
     * @return
     */
    public static String getAdjustParam(Context context , String key){
        String value = getPropertiesParameter(context , ADJUST_FILE , key);
        return null == value ? "" : value;
    }

    /**
     * 获取配置文件中对应的value值
     * @param context
     * @param key
     * @return
     */
    public static String getSolmeraParam(Context context , String key){
        String value = getPropertiesParameter(context , SOLMERA_FILE , key);
        return null == value ? "" : value;
    }

    /**
     * Returns null rather than an empty string when the file or key is missing; the two wrappers
     * above supply the empty default.
     */
    public static String getPropertiesParameter(Context context , String path , String key){

        String value = null;
        // try-with-resources closes the asset stream even when parsing fails. Any exception,
        // including a missing file or a null context, is printed and leaves the value null.
        try (InputStream in = context.getAssets().open(path)) {
            Properties properties = new Properties();
            properties.load(in);
            value = properties.getProperty(key);

        }catch (Exception e){
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取meta-data中指定key的值
     * @param context
     * @return
     */
    public static String getMetaValue(Context context, String key){
        String value = "";
        try {
            String pkNames = context.getPackageName();
            PackageManager pminfo = context.getPackageManager();
            // GET_META_DATA is required here; without it appInfo.metaData is not filled in.
            ApplicationInfo appInfo = pminfo.getApplicationInfo(pkNames,
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null){
                return value;
            }
            // getString returns null both for an absent key and for a value stored as a
            // non-string, such as an integer meta-data entry, and either case keeps the empty
            // default.
            String t = metaData.getString(key);
            if (t != null){
                value = t;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
