/*
 * Holds one mutable, process-wide GAID string, empty until something assigns it.
 */
package com.app.commom_ky.utils;

/**
 * 设备信息
 */
public class DeviceInfo {

	public static String GAID = ""; // Google广告ID

}
