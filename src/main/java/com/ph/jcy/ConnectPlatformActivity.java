/*
 * Shows the liaison-platform entry screen: a title, a prompt text and a login button. The button
 * opens NewsDetailActivity with a remote login page as the url extra. onCreate registers with
 * JcyApplication, sets the layout and injects the views before initView wires the back image and
 * the button to onClick.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ConnectPlatformActivity extends BaseActivity implements
		View.OnClickListener {

	// 返回菜单
	@ViewInject(R.id.news_list_back)
	private ImageView back;
	// 返回标题
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	// 主题文本
	@ViewInject(R.id.connect_title)
	private TextView connect_title;
	// 登陆按钮
	@ViewInject(R.id.connect_platform_btn)
	private Button connect_platform_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.conect_platform_activity);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txt_title.setText("联络平台");
		// The prompt asks deputies, committee members, special procurators and people's
		// supervisors to log in with their account.
		connect_title.setText("请各位人大代表、政协委员、特约检察员、人民监督员输入您的账号密码登录。");
		connect_platform_btn.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image finishes this activity.
		case R.id.news_list_back:
			finish();
			break;
		case R.id.connect_platform_btn:
			Intent intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("url",  "https://jcjcy.jcy.org.cn/tyllpt/user_login.jsp?jcyid=7");
			intent.putExtra("title", "联络平台");
			startActivity(intent);
			break;
		}
	}

	// 页面销毁
	@Override
	protected void onDestroy() {
		// Drops the reference before the base class tears down.
		back = null;
		super.onDestroy();
	}
}
