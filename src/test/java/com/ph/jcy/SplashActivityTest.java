package com.ph.jcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ph.jcy.utils.SharePrefUtil;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends JcyTestBase {

	@Test
	public void onlineStartCachesBannersAndGoesHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> SharePrefUtil.getBoolean(splash, "initok", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "banner", "").contains("b1"));
	}

	@Test
	public void newerVersionShowsRemarkAndDownloadsApk() throws InterruptedException {
		startServer(2);
		// 等 HttpUtils 缓存的旧应答过期
		Thread.sleep(1100);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修复已知问题\r\n新增搜索功能\r\n", shadowOf(dialog).getMessage().toString());

			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File apk = new File(Environment.getExternalStorageDirectory(), "sc-jcy.apk");
			// 下载的不是本应用签名的APK：提示失败，照常进入首页
			waitFor(() -> "下载APK失败,请检查网络稍后再试".equals(ShadowToast.getLatestToast() == null ? null : latestToast()));
			assertEquals(22, apk.length());
			assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
			waitFor(() -> SharePrefUtil.getBoolean(splash, "initok", false));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			startServer(1);
			Thread.sleep(1100);
		}
	}

	@Test
	public void offlineFirstStartExits() {
		goOffline();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("程序首次启动需要网络,请连接网络再试", latestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
