/*
 * Runs the startup gate before the main screen: it checks connectivity, then asks the server for a
 * newer version, then makes sure banner JSON is cached, and finally opens MainActivity after a
 * delay. Each step passes control on through callbacks, so an update check that fails or finds
 * nothing falls through to initData, and initData reaches enterHome. An accepted update downloads
 * the APK to external storage. The APK is installed only if its signatures match the installed
 * app. Without network, the app proceeds only if an earlier launch already stored the banner data.
 */
package com.ph.jcy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ph.jcy.bean.AppUpdate;
import com.ph.jcy.utils.CommonUtil;
import com.ph.jcy.utils.Constants;
import com.ph.jcy.utils.JcyParser;
import com.ph.jcy.utils.SharePrefUtil;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 闪屏页面
 * 
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Created lazily on the first download progress callback and reused for later ones.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Created on the main thread without a Looper argument, so handleMessage runs on the UI
	 * thread. Message UPDATE_APP is sent only after description and apkurl are set.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {// 处理不同类型的消息
			case Constants.UPDATE_APP:
				showUpdateDialog(); // 显示升级提示
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Filled in by checkUpdate just before the update message is sent, and shown as the dialog
	 * body.
	 */
	private String description;
	private String apkurl;
	private AppUpdate update = null; // 服务器响应的升级数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(SplashActivity.this);
		setContentView(R.layout.splash_main);
		ViewUtils.inject(this);
		// When offline, checkHasNet itself either schedules exit or enters home, so the update
		// check runs only with a connection.
		if (checkHasNet()) {
			checkUpdate();
		}
	}

	private boolean checkHasNet() {
		boolean hasNet = true;
		// A result of 0 is treated as no connection.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			hasNet = false;
			// "initok" is set only in processData after banner JSON is saved. A first launch
			// without network therefore cannot continue, and the app exits after 3000 ms while the
			// toast is shown.
			boolean initOk = SharePrefUtil.getBoolean(this, "initok", false);
			if (!initOk) {
				showToast("程序首次启动需要网络,请连接网络再试");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						JcyApplication.getInstance().exit();
					}
				}, 3000);
			} else {
				enterHome();
			}
		}
		return hasNet;
	}

	/**
	 * If banner JSON is already cached, the screen goes straight home. Otherwise it fetches
	 * bannerList: failure exits the whole app and success stores the result through processData.
	 */
	private void initData() {
		final String bannerJson = SharePrefUtil.getString(
				this, Constants.sp_banner, null);
		if (bannerJson != null) {
			enterHome();
		} else {
			loadData(HttpRequest.HttpMethod.GET,
					Constants.rooturl + "bannerList", null,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String message) {
							JcyApplication.getInstance().exit();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							processData(info.result);
						}
					});
		}
	}

	protected void processData(String result) {
		// A null body skips saving, so "initok" keeps its old value and the next launch tries the
		// fetch again.
		if (result != null) {
			SharePrefUtil.saveString(getApplicationContext(), Constants.sp_banner, result);
			SharePrefUtil.saveBoolean(this, "initok", true);
		}
		enterHome();
	}

	/**
	 * 检查更新
	 */
	protected void checkUpdate() {
		String url = Constants.rooturl + Constants.updateurl;
		loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The update dialog is reached only when parsing succeeds, recode is 0 and the
				// installed versionCode is below the server's versioncode; every other outcome
				// continues with initData.
				update = JcyParser.parse(info.result, AppUpdate.class);
				if (update != null) {
					if (update.recode == 0) {
						if (getVersionCode() < update.versioncode) {
							// Server remarks use "&" as a line separator: "a&b" becomes
							// "a\r\nb\r\n" in the dialog message.
							String[] descs = update.remark.split("&");
							StringBuilder sb = new StringBuilder();
							for (String str : descs) {
								sb.append(str + "\r\n");
							}
							description = sb.toString();
							// The server's apkurl is relative and is appended to the download
							// base.
							apkurl = Constants.downloadturl + update.apkurl;
							Message msg = Message.obtain();
							msg.what = Constants.UPDATE_APP;
							handler.sendMessage(msg);
						} else {
							initData();
						}
					} else {
						initData();
					}
				} else {
					initData();
				}
			}

			@Override
			public void onFailure(HttpException exp, String str) {
				showToast("检查更新失败");
				initData();
			}
		});
	}

	/**
	 * 显示更新对话框
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本是否更新?");
		// Cancelling the dialog goes straight to enterHome and skips initData, so no banner fetch
		// happens on that path.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				enterHome();
			}
		});
		builder.setMessage(description);
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Downloading happens only when external storage is mounted; the APK is written to
				// a fixed file name at the storage root.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) { // 有sdcard
					FinalHttp finalHttp = new FinalHttp();
					finalHttp
							.download(apkurl, Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/sc-jcy.apk",
									new AjaxCallBack<File>() {
										@Override
										public void onFailure(Throwable t,
												int errorNo, String strMsg) {
											super.onFailure(t, errorNo, strMsg);
											showToast("下载APK失败,请检查网络稍后再试");
											initData();
										}

										@Override
										public void onLoading(long count,
												long current) {
											super.onLoading(count, current);
											// The first progress callback creates and shows the
											// dialog; later ones only update it.
											if (progressDialog == null) {
												progressDialog = new ProgressDialog(SplashActivity.this);
												initProDialog();// 初始化进度条
											}
											// The multiplication is done in long before the
											// division, so 512 of 2048 bytes gives 100*512/2048 =
											// 25 percent, matching the dialog maximum of 100.
											progressDialog
													.setProgress((int) (100 * current / count));
										}

										@Override
										public void onSuccess(File file) {
											super.onSuccess(file);
											progressDialog.dismiss();
											// A file that fails the signature check is handled
											// like a failed download: a toast, then the normal
											// startup path.
											if (hasInstalledSignature(file)) {
												installAPK(file);
											} else {
												showToast("下载APK失败,请检查网络稍后再试");
												initData();
											}
										}
									});
				} else {
					// 没有sdcard，无法下载：照常进入首页
					initData();
				}

			}
		});
		builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				initData();
			}
		});
		builder.show();
	}

	/**
	 * 初始化进度条
	 */
	private void initProDialog() {
		// It cannot be cancelled, and its maximum of 100 matches the percentage computed in
		// onLoading.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在更新...");
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.show();
	}

	/**
	 * Hands the file to the system package installer through ACTION_VIEW with the package-archive
	 * MIME type, then exits the whole app.
	 */
	private void installAPK(File apkFile) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory("android.intent.category.DEFAULT");
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		JcyApplication.getInstance().exit();
	}

	/**
	 * Returns true only when the archive parses, carries signatures, has this app's package name
	 * and has a signature array equal element by element to the installed one. A missing installed
	 * package returns false.
	 */
	private boolean hasInstalledSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Falls back to 0 if the lookup fails, which makes any positive server versioncode count as
	 * newer.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		PackageManager pm = getPackageManager();// 包管理器
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/**
	 * 进入页面
	 */
	private void enterHome() {
		// After a 3000 ms delay MainActivity starts, and finish() takes the splash screen off the
		// back stack.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 3000);
	}
}
