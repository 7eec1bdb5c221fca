/*
 * Main screen: sets the title, hosts HomeFragment in R.id.container and opens SearchActivity from
 * the right-hand button. The back key does not close it directly. exit needs two presses: the
 * first shows a toast, sets the static isExit flag and posts exitApp for 2000 ms later. A second
 * press before that message arrives calls JcyApplication's exit.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.utils.Constants;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	// 搜索按钮
	@ViewInject(R.id.btn_right)
	private ImageButton search_btn;
	// 标题内容
	@ViewInject(R.id.main_title)
	private TextView titlebar_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);

		setContentView(R.layout.main_activity);
		// Must follow setContentView so the injected views exist for initView and initEvent.
		ViewUtils.inject(this);

		initView();
		initEvent();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		titlebar_title.setText("四川省人民检察院");

		FragmentManager fm = this.getSupportFragmentManager();
		// 重建时（如旋转屏幕）恢复的 HomeFragment 还在 R.id.container 里，不再添加
		if (fm.findFragmentById(R.id.container) == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.container, new HomeFragment());
			transaction.commit();
		}

	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {

		search_btn.setOnClickListener(this);

	}

	/**
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出系统操作
			exit();
			// Returning true consumes the key, so the default back handling does not finish this
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static, so it is shared by every MainActivity instance. Only message exitApp resets it.
	 */
	private static boolean isExit = false;

	/**
	 * Message exitApp arrives 2000 ms after the first press and disarms the exit, so a later press
	 * starts over.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.exitApp:
				isExit = false;
				break;
			default:
				break;
			}
		}
	};

	private void exit() {
		// For example, a press at t=0 sets the flag and schedules the reset. A press at t=1500 ms
		// finds it true and exits. A press at t=2500 ms finds it reset and shows the toast again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(Constants.exitApp, 2000);
		} else {
			// 调用application里的退出程序
			JcyApplication.getInstance().exit();
		}
	}

}
