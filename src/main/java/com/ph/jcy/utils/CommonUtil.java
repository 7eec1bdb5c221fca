/*
 * Static helpers for checking connectivity, converting dip to pixels and formatting the current
 * time.
 */
package com.ph.jcy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具
 */
public class CommonUtil {

	/**
	 * 网络是否可用：0为无网络，1为有网络
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Returns an int flag: 1 only when an active network exists and is connected, otherwise 0,
		// including when the service is missing.
		return info != null && info.isConnected() ? 1 : 0;
	}

	/**
	 * dip转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 当前时间，如 2015-06-01 12:00:00
	 */
	public static String getStringDate() {
		// Uses the device's default time zone and locale, with a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
