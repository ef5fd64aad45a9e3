/*
 * Two static pass-throughs that read and save crash text, each going through a fresh
 * AccountManager.newInstance() call.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.utils.account.AccountManager;

/**
 * 崩溃日志工具
 */
public class CrashUtils {

	/**
	 * 获取崩溃文本
	 *
	 * @return
	 */
	public static String getCrashText() {

		return AccountManager.newInstance().getCrashText();

	}

	/**
	 * 保存到文件
	 *
	 * @param strCrashText
	 */
	public static void saveCrashText(String strCrashText) {

		AccountManager.newInstance().saveCrashToFile(strCrashText);

	}
}
