/*
 * Collects device, SIM, storage, network and installed-package details and opens system screens
 * (settings, Wi-Fi, browser, dialer, SMS composer, uninstaller) through Android intents. Static
 * methods need only a Context. Instance methods are reached through the lazily created singleton
 * from getInstance, which holds no state of its own. The telephony getters return null when the
 * telephony service is absent. getMacAddress picks one of three private lookups by API level.
 * sendMessage registers two one-shot broadcast receivers before sending the SMS parts, so the sent
 * and delivered results can come back as toasts.
 */
package com.app.commom_ky.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 手机相关获取
 */
public class AppPhoneMgr {

	/**
	 * Shared instance, created on the first getInstance call and assigned only there.
	 */
	private static AppPhoneMgr phoneUtil = null;

	/**
	 * 获取单例
	 * 
	 */
	public static AppPhoneMgr getInstance() {

		// Double-checked locking: once the instance exists, the outer check skips the lock. The
		// inner check stops two threads that both saw null from each creating an instance.
		if (phoneUtil == null) {

			synchronized (AppPhoneMgr.class) {

				if (phoneUtil == null) {

					phoneUtil = new AppPhoneMgr();

				}

			}

		}

		return phoneUtil;

	}

	public static void callPhone(Context mContext, String phone) {
	}

	/**
	 * 打开系统设置
	 */
	public static void toSettingActivity(Context context) {
		// No task flags are set, so callers should pass an Activity context; startAppPkg, by
		// contrast, adds FLAG_ACTIVITY_NEW_TASK itself.
		context.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	/**
	 * 打开wifi连接
	 */
	public static void toWIFISettingActivity(Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void openWebSite(Context context, String url) {
		// Uri.parse does not validate the url. If no installed app handles ACTION_VIEW for the
		// resulting URI, startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 获取SDK版本号
	 */
	public int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = android.os.Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			sdkVersion = 0;
			e.printStackTrace();
		}
		return sdkVersion;
	}

	/**
	 * 发短信
	 * @param strPhone 电话号码
	 * @param content 短信内容
	 */
	public static void sendMessage(Context mContext, final String strPhone, String content) {

		// Both receivers below are registered before any part is sent, so an early sent or
		// delivered broadcast is not missed; each PendingIntent carries a fixed action that its
		// receiver's filter matches.
		PendingIntent piSent = PendingIntent.getBroadcast(mContext, 0, new Intent(
				"SENT_SMS_ACTION"), 0);
		// 注册一个BroadcastReceiver监听短信是否发送成功
		mContext.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The result code comes from the radio for the sent part. Only RESULT_OK shows a
				// toast; failures stay silent. The receiver serves this one message.
				mContext.unregisterReceiver(this);
				switch (getResultCode()) {
					// 短信发送成功
					case Activity.RESULT_OK:
						Toast.makeText(mContext, "短信发送成功",
								Toast.LENGTH_SHORT).show();
						break;
					// 短信发送失败
					default:
						break;
				}
			}
		}, new IntentFilter("SENT_SMS_ACTION"));
		// It uses the same request code 0 as piSent but a different action, so the two
		// PendingIntents stay distinct and do not replace each other.
		PendingIntent piDelivered = PendingIntent.getBroadcast(mContext, 0,
				new Intent("DELIVERED_SMS_ACTION"), 0);
		// 注册一个BroadcastReceiver监听短信是否被对方接收成功
		mContext.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The first delivered part answers for the message; the receiver serves this one
				// message.
				mContext.unregisterReceiver(this);
				Toast.makeText(mContext, strPhone + "已经成功接收",
						Toast.LENGTH_SHORT).show();
			}
		}, new IntentFilter("DELIVERED_SMS_ACTION"));
		// 发送短信
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits the content into parts that each fit one SMS; a short text yields a
		// single part.
		List<String> smsBody = smsManager.divideMessage(content);
		for (String part : smsBody) {
			// A null service-centre address lets the default SMSC be used. Every part shares the
			// same sent and delivered intents.
			smsManager.sendTextMessage(strPhone, null, part, piSent, piDelivered);
		}
	}

	/**
	 * 调起拨号界面，给指定的客服电话号码拨号，需要在界面点击"拨出电话"后，才真正开始拨打电话。
	 *
	 * @param context   当前界面的context。
	 * @param toPhoneNo 需要拨的客服电话号码。
	 */
	public static void toCallPhoneActivity(Context context, String toPhoneNo) {
		// The number is put into a tel: URI without checks. ACTION_DIAL only opens the dialer
		// prefilled, so no call is placed and no CALL_PHONE permission is needed.
		Uri uri = Uri.parse("tel:" + toPhoneNo);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}

	/**
	 * 调起短信发送界面。
	 *
	 * @param context   当前界面的context。
	 * @param toPhoneNo 需要拨打的客服电话号码。
	 * @param smsBody   预填写的短信内容。
	 */
	public static void toSendMessageActivity(Context context, String toPhoneNo, String smsBody) {
		// A number that fails isGlobalPhoneNumber, such as an empty string or one containing
		// letters, is ignored silently and no screen opens.
		if (PhoneNumberUtils.isGlobalPhoneNumber(toPhoneNo)) {
			Uri uri = Uri.parse("smsto:" + toPhoneNo);
			Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
			// The messaging app reads the sms_body extra as the draft text.
			smsIntent.putExtra("sms_body", smsBody);
			context.startActivity(smsIntent);
		}
	}

	/**
	 * 获取手机SIM卡串号
	 */
	public String getPhoneSim(Context context) {
		// 获取默认的TelephonyManager实例。
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A device without a telephony service yields null instead of an exception.
		if (telManager == null) {
			return null;
		}
		// 返回SIM卡的用户标识(IMSI)。Without READ_PHONE_STATE, and from Android 10 on for any app
		// that is not a system one, the IMSI is refused and null is returned.
		try {
			return telManager.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * 获取手机IMEI码
	 */
	@SuppressLint("MissingPermission")
	public String getPhoneImei(Context context) {
		// A failed permission check returns an empty string, while a missing TelephonyManager
		// returns null, so callers must handle both.
		if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			return "";
		}
		// 获取默认的TelephonyManager实例。
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager == null) {
			return null;
		}
		// 返回移动设备的ID。若是CDMA电话，则可获取MEID或者ESN码，若是GSM电话，则是IMEI码。
		return telManager.getDeviceId();
	}

	/**
	 * 获取手机号码
	 */
	public String getPhoneNum(Context context) {
		// 获取默认的TelephonyManager实例。
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Null here means no telephony service; getLine1Number itself may also return null or an
		// empty string when the SIM does not store the number.
		if (telManager == null) {
			return null;
		}
		// 返回本机号码。
		return telManager.getLine1Number();
	}

	/**
	 * 获取手机型号
	 */
	public String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获得手机SD卡卡总存储大小
	 *
	 * @return
	 */
	public long getSDAllSize() {
		File path = Environment.getExternalStorageDirectory();
		// StatFs describes the filesystem holding the external storage directory in terms of
		// blocks.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 获取所有数据块数
		long allBlocks = sf.getBlockCount();
		// The multiplication is done in long and before dividing, then the result is divided by
		// 1024 twice to give whole MiB. For example, 1,000,000 blocks of 4096 bytes is
		// 4,096,000,000 bytes, which becomes 3906 MiB after truncation.
		return (allBlocks * blockSize / 1024 / 1024);
	}

	/**
	 * 获得手机SD卡可用存储大小
	 *
	 * @return
	 */
	public long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// getAvailableBlocks counts the blocks usable by apps, leaving out those reserved for
		// root. They are converted to MiB the same way as in getSDAllSize.
		return (freeBlocks * blockSize / 1024 / 1024);
	}


	/**
	 * 判断SD卡是否挂载
	 *
	 * @return
	 */
	public boolean isSDCardMount() {
		// Only MEDIA_MOUNTED counts as mounted; MEDIA_MOUNTED_READ_ONLY and every other state
		// return false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;

		} else {
			return false;

		}

	}

	/**
	 * 获取当前软件版本号
	 *
	 * @param mContext
	 * @return
	 */
	public int getAppVersionCode(Context mContext) {
		// A null context gives 0, the same value as a failed lookup, so callers cannot tell the
		// two apart.
		if (mContext == null) {
			return 0;
		}
		int versionCode = 0;
		try {
			//获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取当前软件版本名称
	 *
	 * @param mContext
	 * @return
	 */
	public String getAppVerName(Context mContext) {
		// A null context or a failed lookup gives an empty string; versionName itself can be null
		// when the manifest declares none.
		if (mContext == null) {
			return "";
		}
		String verName = "";
		try {
			//获取软件版本名称，对应AndroidManifest.xml下android:versionName
			verName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * 获取当前包名
	 *
	 * @param context
	 * @return
	 */
	public String getPackageName(Context context) {
		try {
			// It looks the package up by its own name, so a successful result equals
			// context.getPackageName(). Any exception, a null context included, ends in the empty
			// string below.
			String pkName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
			return pkName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取所有已安装的包裹
	 *
	 * @param context
	 * @return
	 */
	public List<PackageInfo> getInstalledApp(Context context) {

		PackageManager packageManager = context.getPackageManager();
		// Flag 0 requests no extra sections, so requestedPermissions, activities and similar
		// fields stay unfilled. On Android 11 and later the list holds only packages visible to
		// this app.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		return packageInfos;

	}

    /**
     * 获取所有自己安装的包裹
     *
     * @param context
     * @return
     */
    public List<PackageInfo> getUserInstalledApp(Context context) {

        List<PackageInfo> allPackageInfos =  getInstalledApp(context);
		List<PackageInfo> result = new ArrayList<>();
		int flags;
		for(PackageInfo info : allPackageInfos) {
			flags = info.applicationInfo.flags;
			// FLAG_SYSTEM is a single bit, so the masked value is either 0 or the flag. The test
			// keeps only apps without it; updated system apps still carry the bit and are left
			// out.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				result.add(info);
			}
		}
		// Only the filtered copy is returned, so the full list is emptied once filtering is done.
		allPackageInfos.clear();
        return result;
    }

    /**
     * 获取所有自己安装的包裹，以特定字符串的形式
     *
     * @param context
     * @return
     */
    public String getUserInstalledAppStr(Context context) {

        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        StringBuilder sb = new StringBuilder();
        // 获取系统中安装的所有软件信息
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {

            int flags = packageInfo.applicationInfo.flags;

            if((flags & ApplicationInfo.FLAG_SYSTEM) <= 0) { //非系统程序

                // Each non-system app adds one entry of the form label,packageName,versionName;
                // for example "Maps,com.example.maps,1.2;".
                sb.append(packageInfo.applicationInfo.loadLabel(pm).toString() + ","
                        + packageInfo.packageName + "," + packageInfo.versionName  + ";");

            }

        }
        packageInfos.clear();

        // Drops the final ';' so the entries are separated by semicolons rather than ended by
        // them.
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

	/**
	 * 获得包裹权限
	 *
	 * @param packageInfo
	 * @throws NameNotFoundException
	 */
	public String[] getAppPermissions(PackageInfo packageInfo)
			throws NameNotFoundException {
		// requestedPermissions is filled only when the PackageInfo was fetched with
		// GET_PERMISSIONS. Entries from getInstalledApp, which uses flag 0, therefore give null
		// here.
		return packageInfo.requestedPermissions;
	}

	/**
	 * 获得包裹权限
	 *
	 * @param context
	 * @throws NameNotFoundException
	 */
	public String[] getAppPermissions(Context context)
			throws NameNotFoundException {

		// GET_PERMISSIONS fills requestedPermissions; the array is null when the manifest requests
		// no permissions.
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_PERMISSIONS);
		return packageInfo.requestedPermissions;

	}

	/**
	 * 获取包裹信息
	 *
	 * @param context
	 * @param packageInfo
	 * @return
	 */
	public Map<String, Object> getInstalledAppInfo(Context context,
												   PackageInfo packageInfo) {

		// The map has three keys: icon holds a Drawable, lable holds the CharSequence label, and
		// packageName holds a String. Callers must use these exact key strings.
		Map<String, Object> packageMap = new HashMap<String, Object>();

		PackageManager packageManager = context.getPackageManager();

		ApplicationInfo applicationInfo = packageInfo.applicationInfo;

		packageMap.put("icon",
				packageManager.getApplicationIcon(applicationInfo));
		packageMap.put("lable",
				packageManager.getApplicationLabel(applicationInfo));

		packageMap.put("packageName", applicationInfo.packageName);

		return packageMap;
	}

	/**
	 * 打开包裹 <br>
	 * 需要使用启动权限
	 *
	 * @param context
	 * @param packageName
	 */
	public void startAppPkg(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		// A package that is not installed, or has no launcher activity, has nothing to open.
		if (intent == null) {
			return;
		}
		// This is needed because the context may not be an Activity; setFlags replaces any flags
		// the launch intent already carried rather than adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 判断是否安装某个包裹
	 *
	 * @param context
	 * @param packageName
	 * @return true:安装, false:未安装
	 */
	public boolean isApkInstalled(Context context, String packageName) {

		PackageManager packageManager = context.getPackageManager();
		try {
			// Only the exception signals absence; the returned PackageInfo is discarded.
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;

		}

	}

	/**
	 * 是否平板
	 *
	 * @param context
	 * @return
	 */
	public boolean isTablet(Context context) {
		// The masked size class runs SMALL < NORMAL < LARGE < XLARGE, so the >= LARGE test counts
		// both large and extra-large screens as tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 获得手机分辨率W
	 *
	 * @param context
	 * @return
	 */
	public int getPhoneWidth(Context context) {

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		//Screen resolution
		Point screenResolution = new Point ();
		Point cameraResolution = new Point ();
		windowManager.getDefaultDisplay().getSize(cameraResolution);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			windowManager.getDefaultDisplay().getRealSize(screenResolution);
		}
		// The value comes from Display.getWidth, the app's display area, which can leave out
		// system decorations, unlike getPhoneRealWidth.
		return windowManager.getDefaultDisplay().getWidth();
	}

	public int getPhoneHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Like getPhoneWidth, this is the app's display height from Display.getHeight, not the
		// real full-screen height.
		return windowManager.getDefaultDisplay().getHeight();
	}

	public int getPhoneRealWidth(Context context) {

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		//Screen resolution
		Point screenResolution = new Point ();
		Point cameraResolution = new Point ();
		windowManager.getDefaultDisplay().getSize(cameraResolution);
		// API 30 and later read the real size from the context's own display. Context.getDisplay
		// throws UnsupportedOperationException for a context not tied to a display, such as the
		// application context.
		if (Build.VERSION.SDK_INT >= 30) {
			context.getDisplay().getRealSize(screenResolution);
			return screenResolution.x;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// API 17 to 29 use getRealSize, which includes the system bars; older releases fall
			// back to the getSize value, which may exclude them.
			windowManager.getDefaultDisplay().getRealSize(screenResolution);
			return screenResolution.x;
		}
		return cameraResolution.x;
	}

	/**实际宽-虚拟菜单栏宽*/
	public int getHasNavigationWidth(Context context) {
		int screenWidth = 0;
		// In landscape the navigation bar is taken to sit at the side, so its height is subtracted
		// from the real width; for example, a real width of 2400 and a 126-pixel bar give 2274.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			screenWidth =  getPhoneRealWidth(context) - getNavigationBarHeight(context);
		} else {
			//竖屏
			screenWidth =  getPhoneRealWidth(context);
		}

		return screenWidth;
	}
	/** 获取虚拟菜单栏高度*/
	public int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the framework's navigation_bar_height dimension by name; getDimensionPixelSize
		// converts it to pixels for the current density.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	/**
	 * 获取WIFI下的手机MAC地址
	 */
	/** 方法一、（SDK 23 以下）通过WifiManager获取 */
	private static String getMacDefault(Context context) {
		// This fixed fallback string is returned when there is no context or no Wi-Fi service.
		String mac = "02:00:00:00:00:00";
		if (context == null) {
			return mac;
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return mac;
		}
		WifiInfo info = null;
		// An exception from getConnectionInfo is swallowed and leaves info null, which makes the
		// method return null rather than the fallback string.
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {
		}
		if (info == null) {
			return null;
		}
		mac = info.getMacAddress();
		if (!TextUtils.isEmpty(mac)) {
			// Locale.ENGLISH keeps the upper-casing independent of the device locale, so the
			// output matches the upper-case hex from getMacFromHardware.
			mac = mac.toUpperCase(Locale.ENGLISH);
		}
		return mac;
	}
	/** 方法二、（SDK 23）读取wlan0的地址文件，失败返回：02:00:00:00:00:00 */
	@SuppressLint("SdCardPath")
	private static String getMacFromFile() {
		String result = "02:00:00:00:00:00";
		// Reads the first line of the kernel's sysfs address file for wlan0. An I/O failure keeps
		// the fallback, while an empty file makes readLine return null.
		String wifiAddress = "/sys/class/net/wlan0/address";
		try {
			try (BufferedReader reader = new BufferedReader(new FileReader(new File(wifiAddress)))) {
				result = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/** 方法三、（SDK 24 以上）读取wlan0网卡的硬件地址，失败返回：02:00:00:00:00:00 */
	private static String getMacFromHardware() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only an interface named wlan0, compared case-insensitively, is used. If none
				// exists, the loop ends and the fallback string is returned.
				if (!nif.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					// An interface without a hardware address yields an empty string, not the
					// fallback.
					return "";
				}
				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// %02X prints each byte as two upper-case hex digits followed by a colon; byte
					// 0x0a gives "0A:". A negative byte is printed as its unsigned value, so -1
					// gives "FF:".
					res1.append(String.format("%02X:", b));
				}
				if (res1.length() > 0) {
					// Removes the colon left after the last byte.
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}
	/** 适配不同版本的获取方式 */
	public String getMacAddress(Context context) {
		// Below API 23 the MAC comes from WifiManager, on API 23 from the file, and from API 24 on
		// from the interfaces.
		if (Build.VERSION.SDK_INT < 23) {
			return getMacDefault(context);
		} else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
			return getMacFromFile();
		} else if (Build.VERSION.SDK_INT >= 24) {
			return getMacFromHardware();
		} else {
			return "02:00:00:00:00:00";
		}
	}

	/**
	 * 获得手机IP
	 *
	 * @param context
	 * @return
	 */
	public String getIP(Context context) {

		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order, which
			// may belong to Wi-Fi, cellular or a VPN. IPv6 addresses are skipped, and null means
			// none was found or enumeration threw SocketException.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {

				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> ipAddress = intf
						.getInetAddresses(); ipAddress.hasMoreElements(); ) {

					InetAddress inetaddress = ipAddress.nextElement();
					if (!inetaddress.isLoopbackAddress()
							&& (inetaddress instanceof Inet4Address)) {
						return inetaddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return null;
	}
	/**
	 * 卸载apk
	 *
	 * @param context
	 * @param packageName
	 */
	public void unInstallApk(Context context, String packageName) {
		// ACTION_DELETE with a package: URI opens the system uninstall confirmation; nothing is
		// removed until the user confirms.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
		uninstallIntent.setData(packageURI);
		context.startActivity(uninstallIntent);
	}

}
