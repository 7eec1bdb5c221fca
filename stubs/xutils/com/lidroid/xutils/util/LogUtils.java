/*
 * 替代品（stubs/）：xUtils 2 的 LogUtils，交给 android.util.Log。
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String msg) {
		Log.d("xUtils", msg);
	}
}
