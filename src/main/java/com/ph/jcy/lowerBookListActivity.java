/*
 * Shows a pull-to-refresh list of legal-document articles, first from a cached copy of the first
 * page and then from the server. Responses are parsed into NewsListBean and merged into
 * articleList, which is replaced on refresh and appended to on load-more. One NewsAdapter, created
 * when the first data arrives, displays the list, and moreUrl keeps the next-page address that
 * each response supplies. Tapping a row opens NewsDetailActivity with the article id and the type
 * "lower".
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.NewsAdapter;
import com.ph.jcy.bean.NewsListBean;
import com.ph.jcy.pullrefreshview.PullToRefreshBase;
import com.ph.jcy.pullrefreshview.PullToRefreshListView;
import com.ph.jcy.utils.CommonUtil;
import com.ph.jcy.utils.Constants;
import com.ph.jcy.utils.JcyParser;
import com.ph.jcy.utils.SharePrefUtil;

import java.util.ArrayList;

public class lowerBookListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.loading_view)
	protected View loadingView;
	@ViewInject(R.id.bar_title)
	private TextView txt_title;
	@ViewInject(R.id.news_list_back)
	private ImageView backBtn;
	private NewsAdapter adapter;
	private String moreUrl;
	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView ptrLv;
	private static final String askUrl = Constants.rooturl + "getList/3/1";
	/**
	 * The adapter shares this list, so it must be changed in place and never reassigned.
	 */
	private ArrayList<NewsListBean.Article> articleList = new ArrayList<NewsListBean.Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_list_activity);
		// Fills the @ViewInject fields; this must run before initData and initView, which use
		// ptrLv and txt_title.
		ViewUtils.inject(this);
		initData();
		initView();

	}

	private void initData() {

		// A null or empty cache skips straight to the network request.
		String cacheList = SharePrefUtil.getString(this, Constants.sp_lowers, null);
		if (!TextUtils.isEmpty(cacheList)) {
			processDataFromCache(true, cacheList);
		}

		getNewsList(true, askUrl);
	}

	/**
	 * When isrefresh is true the response replaces the list, and when it is false the response is
	 * appended; on success the callback runs processData, and on failure it only stops the loading
	 * indicators.
	 */
	private void getNewsList(final boolean isrefresh, String url) {
		loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				processData(isrefresh, info.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				onLoaded();
			}
		});

	}

	private void processData(final boolean isrefresh, String result) {
		NewsListBean newsList = JcyParser.parse(result, NewsListBean.class);
		// A reply with any other recode leaves the list and adapter untouched, but its moreurl
		// still sets the load-more state below.
		if (newsList.recode == 200) {
			if (isrefresh) {
				// Only good refresh responses (the first page) are cached; appended pages and
				// error replies never overwrite the cache.
				SharePrefUtil.saveString(getApplicationContext(), Constants.sp_lowers, result);
				articleList.clear();
				articleList.addAll(newsList.data.articlelist);
			} else {
				articleList.addAll(newsList.data.articlelist);
			}
			// The adapter is built once and keeps the same articleList, so later pages only need a
			// data-change notice.
			if (adapter == null) {
				adapter = new NewsAdapter(articleList, this);
				ptrLv.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		onLoaded();
		String url = newsList.moreurl;
		// moreurl is a relative path; an empty or missing one marks the list as having no further
		// pages.
		if (!TextUtils.isEmpty(url)) {
			moreUrl = Constants.rooturl
					+ url;
			ptrLv.setHasMoreData(true);
		} else {
			ptrLv.setHasMoreData(false);
		}
		setLastUpdateTime();
	}

	/**
	 * 结束下拉刷新
	 */
	private void onLoaded() {
		dismissLoadingView();
		// Ends both the pull-down and the load-more indicators, because either kind of request may
		// have been running.
		ptrLv.onPullDownRefreshComplete();
		ptrLv.onPullUpRefreshComplete();
	}

	private void dismissLoadingView() {

		if (loadingView != null) {
			// INVISIBLE keeps the view's layout space.
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	private void setLastUpdateTime() {
		String text = CommonUtil.getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	/**
	 * Same as processData but without the recode check; initData only calls it with isrefresh
	 * true.
	 */
	private void processDataFromCache(final boolean isrefresh, String cacheList) {
		NewsListBean newsList = JcyParser.parse(cacheList, NewsListBean.class);
		if (isrefresh) {
			articleList.clear();
			articleList.addAll(newsList.data.articlelist);
		} else {
			articleList.addAll(newsList.data.articlelist);
		}
		if (adapter == null) {
			adapter = new NewsAdapter(articleList, this);
			ptrLv.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		String url = newsList.moreurl;
		if (TextUtils.isEmpty(url)) {
			ptrLv.setHasMoreData(false);
		} else {
			moreUrl = Constants.rooturl
					+ url;
			ptrLv.setHasMoreData(true);
		}
		setLastUpdateTime();
		onLoaded();
	}

	private void initView() {
		txt_title.setText("法律文书");
		txt_title.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		setLastUpdateTime();
		// Loading by the pull-up gesture is off and loading by scrolling is on; next pages come
		// through onPullUpToRefresh below.
		ptrLv.setPullLoadEnabled(false);
		ptrLv.setScrollLoadEnabled(true);
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A refresh always goes back to the first-page address, never to moreUrl.
				getNewsList(true, askUrl);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("moreurl", moreUrl);
				// moreUrl holds the address set by the last response that had a moreurl.
				getNewsList(false, moreUrl);
			}
		});
		ptrLv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent(lowerBookListActivity.this,
								NewsDetailActivity.class);
						// position indexes articleList directly, matching the adapter's row order.
						intent.putExtra("id", articleList.get(position).id);
						intent.putExtra("type", "lower");
						startActivity(intent);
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
		txt_title = null;
		super.onDestroy();
	}
}
