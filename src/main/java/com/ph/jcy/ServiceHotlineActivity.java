/*
 * Shows a titled list screen whose list is the inner ListView of a pull-to-refresh view, backed by
 * an adapter over an article list. onCreate injects views before initData, and initData must run
 * before initView, because initView attaches its item listener to the list that initData obtains.
 * The back button finishes the activity, and onDestroy clears references before delegating.
 */
package com.ph.jcy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.NewsAdapter;
import com.ph.jcy.bean.NewsListBean;
import com.ph.jcy.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceHotlineActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.news_listview_gaojian)
	private ListView gjLv;
	/**
	 * Not injected: assigned in initData from ptrLv, so it is null until then.
	 */
	private ListView sjLv;

	@ViewInject(R.id.news_list_back)
	private ImageView backBtn;

	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView ptrLv;
	
	@ViewInject(R.id.txt_title)
	private TextView txt_title;

	/**
	 * The adapter is built over this list, so the rows shown are whatever it holds; as created
	 * here it starts empty.
	 */
	private List<NewsListBean.Article> sNewsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_list_activity);
		ViewUtils.inject(this);
		initData();
		initView();
	}

	private void initData() {
		sNewsList = new ArrayList<NewsListBean.Article>();
		// 列表就是下拉刷新控件里的ListView
		sjLv = ptrLv.getRefreshableView();
		// Setting the adapter on the inner list rather than on ptrLv means rows render inside the
		// refresh wrapper.
		NewsAdapter sjAdapter = new NewsAdapter(sNewsList, this);
		sjLv.setAdapter(sjAdapter);

	}

	private void initView() {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("重要案件信息");
		backBtn.setOnClickListener(this);
		sjLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		gjLv = null;
		sNewsList = null;
		super.onDestroy();
	}
}
