/*
 * Keeps a process-wide list of Activity classes on which the float button should not be shown, and
 * checks a context's runtime class against it. getInstance creates both the instance and the
 * static list. All three list methods are synchronized on the single instance, and adding a class
 * already listed does nothing.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽浮标显示的activity的集合
 */
public class FloatNoDisplayUtil {

	/**
	 * The list is static, so every holder of the instance shares it; addNoDiaplayActivity keeps
	 * each class in it at most once.
	 */
	private static List<Class<? extends Activity>> mNoDiaplayActivitys;
	private static FloatNoDisplayUtil instance;

	private FloatNoDisplayUtil() {
	}

	public static FloatNoDisplayUtil getInstance() {

		if(instance == null ) {

			instance = new FloatNoDisplayUtil();

		}

		if (mNoDiaplayActivitys == null) {

			mNoDiaplayActivitys = new ArrayList<Class<? extends Activity>>();

		}

		return instance;
	}

	/**
	 * 新增不显示浮标的Activity类
	 *
	 * @param activityClass
	 */
	public synchronized void addNoDiaplayActivity(Class<? extends Activity> activityClass) {

		if (mNoDiaplayActivitys.contains(activityClass)) {
			return;
		}

		mNoDiaplayActivitys.add(activityClass);
	}

	/**
	 * 删除不显示浮标的Activity类
	 * @param activityClass
	 */
	public synchronized void removeNoDiaplayActivity(Class<? extends Activity> activityClass) {

		if (!mNoDiaplayActivitys.contains(activityClass)) {
			return;
		}

		mNoDiaplayActivitys.remove(activityClass);
	}

	public synchronized boolean contains(Context context) {

		if(context == null) {

			return false;

		}

		if(mNoDiaplayActivitys != null) {

			// Only an exact class match counts: a subclass of a listed Activity, or a wrapper such
			// as ContextWrapper around one, is not found.
			return mNoDiaplayActivitys.contains(context.getClass());
		}
		return false;

	}
}
