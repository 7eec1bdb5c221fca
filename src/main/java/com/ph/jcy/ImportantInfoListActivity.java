/*
 * Shows the important-case article list in a pull-to-refresh ListView. On create it first shows
 * any cached first page from SharePrefUtil, then requests page one. Pulling down reloads page one,
 * and next pages are requested from moreUrl, the path the server returned with the previous page.
 * Cached and network results both fill the shared articleList, which one NewsAdapter renders.
 * onLoaded hides the loading view and ends both refresh indicators after each cache load, success
 * or failure.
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

/**
 * 重要案件信息
 */
public class ImportantInfoListActivity extends BaseActivity implements
		View.OnClickListener {

	// 返回菜单
	@ViewInject(R.id.news_list_back)
	private ImageView backBtn;

	// 返回标题
	@ViewInject(R.id.bar_title)
	private TextView txt_title;
	// 加载页面
	@ViewInject(R.id.loading_view)
	protected View loadingView;

	private NewsAdapter adapter;
	/**
	 * Absolute next-page URL, built from rooturl plus the last reply's moreurl. It is only updated
	 * when that moreurl is non-empty.
	 */
	private String moreUrl;
	// 重要案件列表地址
	private final static String askUrl=Constants.rooturl + "getList/4/1";
	// 下拉刷新列表
	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView ptrLv;

	/**
	 * Owned by this activity and handed to the adapter by reference. It is cleared and refilled in
	 * place so that notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<NewsListBean.Article> articleList=new ArrayList<NewsListBean.Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_list_activity);
		ViewUtils.inject(this);
		// Views are already injected here, because the cache path in initData already calls ptrLv.
		initData();
		initView();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String cacheList=SharePrefUtil.getString(this, Constants.sp_casess, null);
		if(!TextUtils.isEmpty(cacheList)){
			processDataFromCache(true, cacheList);
		}
		getNewsList(true,askUrl);
	}

	private void processDataFromCache(boolean isrefresh,String cacheList) {
		NewsListBean newsList=JcyParser.parse(cacheList, NewsListBean.class);
		// Refresh replaces the list with the cached page. Otherwise the page is appended. The
		// cached reply's recode is not checked.
		if(isrefresh){
			articleList.clear();
			articleList.addAll(newsList.data.articlelist);
		}else{
			articleList.addAll(newsList.data.articlelist);
		}
		// The adapter is created on the first data and reused afterwards; later loads only notify
		// it.
		if(adapter==null){
			adapter=new NewsAdapter(articleList,this);
			ptrLv.getRefreshableView().setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		String url=newsList.moreurl;
		// An empty moreurl marks the last page, so the list is told there is no more data to load.
		if(TextUtils.isEmpty(url)){
			ptrLv.setHasMoreData(false);
		}else{
			moreUrl=Constants.rooturl+url;
			ptrLv.setHasMoreData(true);
		}
		setLastUpdateTime();
		onLoaded();
	}

	private void getNewsList(final boolean isrefresh, String loadUrl) {
		loadData(HttpRequest.HttpMethod.GET, loadUrl, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responeInfo) {
				processData(isrefresh,responeInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure only ends the indicators; the list keeps what it had, such as the cached
				// page.
				onLoaded();
			}
		});
	}

	private void processData(boolean isRefresh,String result) {
		NewsListBean newsList = JcyParser.parse(result, NewsListBean.class);
		// For example, the first load has isRefresh true: it saves, clears and refills the list. A
		// next-page load has isRefresh false and appends. A non-200 reply leaves the list
		// untouched but still ends loading and reads moreurl.
		if (newsList.recode == 200) {
			if (isRefresh) {
				// Only good first-page responses are cached, so appended pages and error replies
				// never overwrite the cache.
				SharePrefUtil.saveString(getApplicationContext(), Constants.sp_casess, result);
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
		}
		onLoaded();
		String url = newsList.moreurl;
		if (TextUtils.isEmpty(url)) {
			ptrLv.setHasMoreData(false);
		} else {
			moreUrl = Constants.rooturl + url;
			ptrLv.setHasMoreData(true);
		}
		setLastUpdateTime();
	}

	private void initView() {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("重要案件信息");
		backBtn.setOnClickListener(this);
		setLastUpdateTime();
		// Pull-up loading is off and scroll loading is on, so next pages come from scrolling to
		// the end rather than pulling up.
		ptrLv.setPullLoadEnabled(false);
		ptrLv.setScrollLoadEnabled(true);
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Page one again with isrefresh true, so the list is replaced and the cache
				// rewritten.
				getNewsList(true,askUrl);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("moreurl", moreUrl);
				getNewsList(false,moreUrl);
			}
		});
		
		ptrLv.getRefreshableView().setOnItemClickListener(new
				 AdapterView.OnItemClickListener() {
					 
				 @Override 
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 Intent intent = new Intent(ImportantInfoListActivity.this, NewsDetailActivity.class);
					 // The tapped position indexes articleList directly. Its id goes to
					 // NewsDetailActivity with type notice.
					 intent.putExtra("id", articleList.get(position).id);
					 intent.putExtra("type", "notice");
					 startActivity(intent); 
					 } });

	}

	/**
	 * 刷新完成
	 */
	private void onLoaded() {
		dismissLoadingView();
		ptrLv.onPullDownRefreshComplete();
		ptrLv.onPullUpRefreshComplete();
	}

	private void dismissLoadingView() {
		// Null check, so the method also works when the layout has no loading_view.
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置刷新时间
	 */
	private void setLastUpdateTime() {
		String text = CommonUtil.getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;
		}
	}

	// 页面销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
