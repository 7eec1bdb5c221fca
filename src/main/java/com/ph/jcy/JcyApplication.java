/*
 * Keeps a process-wide reference to the Application and a list of activities that register
 * themselves, so exit can finish them in one call. instance is set in onCreate, so getInstance
 * returns null before the application is created.
 */
package com.ph.jcy;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：管理所有打开过的Activity，用于一次退出程序
 */
public class JcyApplication extends Application {

	private static JcyApplication instance;
	// 在onCreate中登记的Activity
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static JcyApplication getInstance() {
		return instance;
	}

	/**
	 * 登记Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有登记过的Activity，即退出程序
	 */
	public void exit() {
		// Activities already finishing are skipped, and the list is cleared afterwards so a second
		// exit finds nothing to finish.
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
