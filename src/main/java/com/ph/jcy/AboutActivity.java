/*
 * Shows a grid of about-section entries built from the paired Constants.about_imgs and
 * Constants.about_titles arrays. Tapping one of the first two entries opens NewsDetailActivity
 * with a local HTML page and its title. onCreate registers the activity with JcyApplication, sets
 * the layout and injects the annotated views, then calls initView, which reads those injected
 * fields.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.AboutGvAdapter;
import com.ph.jcy.bean.GridBean;
import com.ph.jcy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于川俭
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

	// 返回菜单
	@ViewInject(R.id.news_list_back)
	private ImageView back;
	// 返回标题
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	// 按钮表格
	@ViewInject(R.id.guidbtn_grid)
	private GridView guidbtn_grid;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.report_activity);
		// Must run after setContentView so the @ViewInject fields find their views; initView
		// dereferences them right after.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txt_title.setText("关于川俭");
		back.setOnClickListener(this);
		List<GridBean> list=new ArrayList<GridBean>();
		// The loop length comes from about_titles, and the same index reads about_imgs, so
		// about_imgs needs at least as many entries.
		for(int i=0;i<Constants.about_titles.length;i++){
			list.add(new GridBean(Constants.about_imgs[i], Constants.about_titles[i]));
		}
		AboutGvAdapter gvAdapter=new AboutGvAdapter(this, list);
		guidbtn_grid.setAdapter(gvAdapter);
		guidbtn_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 open pages bundled in the app's assets, passed to
				// NewsDetailActivity as the url and title extras. Any other position does nothing.
				switch (position) {
				case 0:
					Intent intent = new Intent(AboutActivity.this, NewsDetailActivity.class);
					intent.putExtra("url", "file:///android_asset/aboutsj.html");
					intent.putExtra("title", "省院概况");
					startActivity(intent);
					break;
				case 1:
					Intent intent2 = new Intent(AboutActivity.this, NewsDetailActivity.class);
					intent2.putExtra("url", "file:///android_asset/sjleader.html");
					intent2.putExtra("title", "省院领导");
					startActivity(intent2);
					break;

				default:
					break;
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image closes this screen and returns to the one that opened it.
		case R.id.news_list_back:
			finish();
			break;
		case R.id.connect_platform_btn:
			Intent intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("url",  "https://jcjcy.jcy.org.cn/tyllpt/user_login.jsp?jcyid=7");
			intent.putExtra("title", "检察长信箱");
			startActivity(intent);
			break;
		}
	}
}
