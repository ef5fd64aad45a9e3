package com.app.commom_ky.utils;

/**
 * 日志工具
 *
 */
public class KyLog {

	private static final String TAG = "KyLog";

	/**
	 * All four methods have empty bodies, so nothing is ever logged.
	 */
	public static void e(String object) {
	}

	/**
	 * 错误日志（当前不输出）
	 *
	 * @param tag    类名
	 * @param object 日志体
	 */
	public static void e(String tag, String object) {
	}

	public static void i(String object) {
	}

	/**
	 * 一般日志（当前不输出）
	 *
	 * @param tag    类名
	 * @param object 日志体
	 */
	public static void i(String tag, String object) {
	}
}
