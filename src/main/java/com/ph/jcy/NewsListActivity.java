/*
 * Shows a pull-to-refresh list of articles split between two tabs, each with its own fixed
 * first-page URL, and opens NewsDetailActivity for a tapped row. On start it fills the list from
 * the cached first page of the default tab, then refreshes that tab from the network. getNewsList
 * fetches a page, caches good first pages for each tab, and passes the reply to processData.
 * processData replaces or extends articleList and records the next-page URL in moreUrl. isSJNews
 * holds the selected tab; the tab buttons, the pull-down handler and the stale-reply check in
 * getNewsList all read it.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
 * 新闻列表页面
 * 
 */
public class NewsListActivity extends BaseActivity  implements  View.OnClickListener{

	@ViewInject(R.id.lv_item_news) 
	private PullToRefreshListView ptrLv;
	
	@ViewInject(R.id.news_shengjian_btn)
	private Button sjBtn;
	@ViewInject(R.id.news_gaojian_btn)
	private Button gjBtn;
	@ViewInject(R.id.news_list_back)
	private ImageView backBtn;
	
	@ViewInject(R.id.loading_view)
	private View loadingView;
	@ViewInject(R.id.btn_ll)
	private LinearLayout Btn_ll;
	
	private NewsAdapter adapter = null;
	/**
	 * True while the first tab is selected; only the tab buttons in onClick set it.
	 */
	private boolean isSJNews = true;
	
	/**
	 * Absolute URL of the next page, rebuilt from the moreurl of each parsed page; pull-up loading
	 * requests it.
	 */
	private String moreUrl;
	/**
	 * The adapter is built on this same list object, so the list is only ever cleared and appended
	 * to, never replaced, and notifyDataSetChanged then shows the change.
	 */
	private ArrayList<NewsListBean.Article> articleList = new ArrayList<NewsListBean.Article>();
	
	//note 省检，高检
	private static final String sjUrl = Constants.rooturl + "getList/1/1";
	private static final String gjUrl = Constants.rooturl + "getList/6/1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//activity 管理
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_list_activity);
		ViewUtils.inject(this);
		initData();
		initView();
	}
	
	private void initData() {
		//note 得到缓存的值
		String cacheList = SharePrefUtil.getString(this, Constants.sp_newsj, null);
		if(!TextUtils.isEmpty(cacheList)){
			// Cached text is shown first so the screen has content while the fresh request below
			// is in flight.
			processDataFromCache(true,cacheList);
		}
		//note 默认是刷新吧的 所以是true
		getNewsList(true,sjUrl);
		
	}

	/**
	 * Unlike processData it checks no result code, since only replies with recode 200 are ever
	 * written to the cache.
	 */
	private void processDataFromCache(boolean isrefresh , String cacheList) {
		NewsListBean newsList = JcyParser.parse(cacheList,NewsListBean.class);
		if(isrefresh){
			articleList.clear();
			articleList.addAll(newsList.data.articlelist);
		}else{
			articleList.addAll(newsList.data.articlelist);
		}
		if(adapter == null){
			adapter = new NewsAdapter(articleList, this);
			ptrLv.getRefreshableView().setAdapter(adapter);	
		}else{
			adapter.notifyDataSetChanged();
		}
		
		String url = newsList.moreurl;
		if(TextUtils.isEmpty(url)){
			ptrLv.setHasMoreData(false); 
		}else{
			// The server gives a relative path, which is joined to rooturl; an empty one turns off
			// further pull-up loading.
			moreUrl = Constants.rooturl+url;
			ptrLv.setHasMoreData(true); 
		}
		setLastUpdateTime();
		onLoaded();
	}

	private void setLastUpdateTime() {
		String text = CommonUtil.getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	/**
	 * 得到各种的新闻列表的接口
	 */
	private void getNewsList(final boolean isrefresh ,final String url) {
		// 发出请求时所在的标签
		final boolean sj = isSJNews;
		//note xUtils 网络框架请求数据
		loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				//note 请求成功的操作
				if(isrefresh == true && JcyParser.parse(info.result, NewsListBean.class).recode == 200){
					// Only good refresh responses are saved, so the cache only ever holds a first
					// page and an error reply never replaces it.
					// 省检的第一页存在"newsj"下，高检的存在"newsg"下。
					SharePrefUtil.saveString(getApplicationContext(), sjUrl.equals(url) ? Constants.sp_newsj : Constants.sp_newsg, info.result);
				}
				// 已切换到另一个标签：这个迟到的应答不改当前的列表
				if(sj != isSJNews){
					return;
				}
				//note false是加载更多，true是刷新
				processData(isrefresh,info.result);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				//note 请求失败的操作
				onLoaded();
			}
		});
	}

	/**
	 * 解析数据
	 * @param result
	 */
	private void processData(boolean isrefresh , String result) {
		NewsListBean newsList = JcyParser.parse(result,NewsListBean.class);
		// A reply with any other code leaves articleList unchanged, yet the loading state is still
		// cleared and moreurl is still read below.
		if(newsList.recode == 200){
			// true replaces the list with the first page; false appends the next page to what is
			// already shown.
			if(isrefresh == true){
				articleList.clear();
				articleList.addAll(newsList.data.articlelist);
			}else{
				articleList.addAll(newsList.data.articlelist);
			}
			
			if(adapter == null){
				adapter = new NewsAdapter(articleList, this);
				ptrLv.getRefreshableView().setAdapter(adapter);	
			}else{
				adapter.notifyDataSetChanged();
			}
		}
		
		onLoaded();
		//获取下一页的url
		String url = newsList.moreurl;
		if(!TextUtils.isEmpty(url)){
			moreUrl = Constants.rooturl+url;
			ptrLv.setHasMoreData(true); 
		}else{
			ptrLv.setHasMoreData(false); 
		}
		setLastUpdateTime();
	}

	/**
	 * 初始化主页面
	 */
	private void initView() {
		sjBtn.setBackgroundResource(R.color.new_tab_check);
		Btn_ll.setVisibility(View.VISIBLE);
		
		backBtn.setOnClickListener(this);
		setLastUpdateTime();
		//事件处理
		sjBtn.setOnClickListener(this);
		gjBtn.setOnClickListener(this);
		//PTR事件
		ptrLv.setPullLoadEnabled(false); 
        // Pull-up by gesture is off; scrolling to the end of the list triggers onPullUpToRefresh
        // instead.
        ptrLv.setScrollLoadEnabled(true);
		//获取数据
	    ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//note 更新操作
				if(isSJNews){
					getNewsList(true,sjUrl);
				}else{
					getNewsList(true,gjUrl);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//note 加载更多操作
				Log.e("moreurl", moreUrl);
				// moreUrl is whatever the last processed page reported, so pages are fetched in
				// order, one after another.
				getNewsList(false,moreUrl);
			}
		});
	    
	    ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//note 点击事件
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // position indexes articleList directly; the detail screen builds its request from
                // this id and the type "news".
                intent.putExtra("id", articleList.get(position).id);
                intent.putExtra("type", "news");
                startActivity(intent);
			}
		});
	}
	
	private void onLoaded(){
		dismissLoadingView();
		// Both completion calls run whichever pull was active, so one helper serves refresh,
		// load-more and failure.
		ptrLv.onPullDownRefreshComplete();  
		ptrLv.onPullUpRefreshComplete();		
	}
	
	/**
	 * 隐藏进度条界面
	 */
	public void dismissLoadingView() {
		if(loadingView != null){
			// INVISIBLE hides the view but keeps its space in the layout.
			loadingView.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, back included, clearing both highlights before the chosen tab sets
		// its own.
		resetTabs();
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;
		case R.id.news_shengjian_btn:
			isSJNews = true;
			sjBtn.setBackgroundResource(R.color.new_tab_check);
			// A tab switch counts as a refresh, so the list is cleared and refilled from that
			// tab's first page when the reply lands.
			getNewsList(true,sjUrl);
			break;
		case R.id.news_gaojian_btn:
			isSJNews = false;
			gjBtn.setBackgroundResource(R.color.new_tab_check);
			getNewsList(true,gjUrl);
			break;
		}
	}

	private void resetTabs() {
		sjBtn.setBackgroundResource(R.color.new_tab_normal);
		gjBtn.setBackgroundResource(R.color.new_tab_normal);
	}
	
}
