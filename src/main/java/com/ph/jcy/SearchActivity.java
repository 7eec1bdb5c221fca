/*
 * Search screen. The trimmed keyword is URL-encoded into a GET request under Constants.rooturl,
 * and a reply with recode 200 replaces the result list. The adapter is built over articleList
 * itself, so the ListView updates by clearing and refilling that list and then calling
 * notifyDataSetChanged. Tapping a result opens NewsDetailActivity with the article id and type
 * "news". The back button finishes the activity.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.NewsAdapter;
import com.ph.jcy.bean.NewsListBean;
import com.ph.jcy.utils.Constants;
import com.ph.jcy.utils.JcyParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.btn_back)
	private ImageView backBtn;
	// 关键字输入框
	@ViewInject(R.id.search_et_search)
	private EditText searchEt;
	@ViewInject(R.id.search_btn_search)
	private Button searchBtn;
	// 搜索结果
	@ViewInject(R.id.list_data)
	private ListView listView;

	private ArrayList<NewsListBean.Article> articleList = new ArrayList<NewsListBean.Article>();
	private NewsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with the application so JcyApplication.exit can finish this screen too.
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.search_activity);
		// Fills the @ViewInject fields, so it must run after setContentView and before initView,
		// which uses them.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		adapter = new NewsAdapter(articleList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
				// position indexes articleList directly, which works because the adapter wraps the
				// same list and no header view is added here.
				intent.putExtra("id", articleList.get(position).id);
				intent.putExtra("type", "news");
				startActivity(intent);
			}
		});
	}

	/**
	 * 按关键字搜索
	 */
	private void search() {
		String keyword = searchEt.getText().toString().trim();
		// An empty or whitespace-only keyword shows a toast and sends no request.
		if (keyword.length() == 0) {
			showToast("请输入搜索关键字");
			return;
		}
		String url;
		try {
			// Encoding makes spaces and non-ASCII characters valid in the path, e.g. a space
			// becomes a plus sign.
			url = Constants.rooturl + "search/" + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				NewsListBean newsList = JcyParser.parse(info.result, NewsListBean.class);
				// A null parse result, any other recode, or a missing data block leaves the
				// previous results on screen without a message.
				if (newsList != null && newsList.recode == 200 && newsList.data != null) {
					articleList.clear();
					articleList.addAll(newsList.data.articlelist);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("搜索失败，请稍后重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.search_btn_search:
			search();
			break;
		}
	}
}
