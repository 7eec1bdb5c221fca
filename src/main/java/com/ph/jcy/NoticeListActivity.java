/*
 * Shows a single pull-to-refresh list of notices in the shared news list layout and opens
 * NewsDetailActivity with type "notice" for a tapped row. On start it shows the cached first page,
 * if there is one, then requests the first page again. getNewsList passes each reply to
 * processData. processData caches good first pages, replaces or extends articleList, and records
 * moreUrl for scroll loading. The adapter and articleList are shared by the cache path, the
 * network path and the row click handler.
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
 * 通知公告列表页面
 * 
 */
public class NoticeListActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView ptrLv;
	
	@ViewInject(R.id.bar_title)
	private TextView txt_title;
	
	@ViewInject(R.id.news_list_back)
	private ImageView backBtn;
	@ViewInject(R.id.loading_view)
	protected View loadingView;
	
	private NewsAdapter adapter;
	private String moreUrl;
	/**
	 * This same list object backs the adapter; it is cleared and appended to, never reassigned.
	 */
	private ArrayList<NewsListBean.Article> articleList = new ArrayList<NewsListBean.Article>();
	/**
	 * Fixed first-page URL for notices; later pages come from moreUrl.
	 */
	private static final String askUrl = Constants.rooturl + "getList/2/1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//管理activity
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_list_activity);
		ViewUtils.inject(this);
		initData();
		initView();
	}

	private void initData() {
		//note 得到缓存的值
		String cacheList = SharePrefUtil.getString(this, Constants.sp_notice, null);
		if(!TextUtils.isEmpty(cacheList)){
			// Renders the cached page before the network request so the list is not empty in the
			// meantime.
			processDataFromCache(true,cacheList);
		}
		//note 默认是刷新吧的 所以是true
		getNewsList(true,askUrl);
	}
	
	/**
	 * 初始化通知公告列表界面
	 */
	private void initView() {
		txt_title.setVisibility(View.VISIBLE);
		// The shared list layout gets its bar title here.
		txt_title.setText("通知公告");
		backBtn.setOnClickListener(this);
		
		setLastUpdateTime();
		//PTR事件
		ptrLv.setPullLoadEnabled(false);
		// Reaching the end of the list, not a pull-up gesture, loads the next page.
		ptrLv.setScrollLoadEnabled(true);
		//获取数据
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//note 更新操作
				getNewsList(true,askUrl);
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//note 加载更多操作
				Log.e("moreurl", moreUrl);
				// Fetches the page named by the last moreurl and appends it to the list.
				getNewsList(false,moreUrl);
			}
		});
		
		ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//note 点击事件
                Intent intent = new Intent(NoticeListActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", articleList.get(position).id);
                // NewsDetailActivity builds rooturl + "notice/" + id from these extras.
                intent.putExtra("type", "notice");
                startActivity(intent);
			}
		});
	}
	
	/**
	 * 得到各种的新闻列表的接口
	 */
	private void getNewsList(final boolean isrefresh ,String url) {
		//note xUtils 网络框架请求数据
		loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				//note 请求成功的操作
				//note false是加载更多，true是刷新
				processData(isrefresh,info.result);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the list and cache stay as they were; only the refresh indicators and
				// loading view are cleared.
				onLoaded();
			}
		});
	}
	
	/**
	 * 解析数据
	 * @param result
	 */
	private void processData(boolean isrefresh, String result) {
		NewsListBean newsList = JcyParser.parse(result,NewsListBean.class);
		// Any other code leaves both the list and the cache untouched, but the loading state is
		// still ended and moreurl is still read.
		if(newsList.recode == 200){
			if(isrefresh == true){
				// Only good refresh responses are stored under "notice", so the cache holds the
				// first page only and an error reply never replaces it.
				SharePrefUtil.saveString(getApplicationContext(), Constants.sp_notice, result);
				articleList.clear();
				articleList.addAll(newsList.data.articlelist);
			}else{
				articleList.addAll(newsList.data.articlelist);
			}
			if(adapter == null){
				adapter = new NewsAdapter(articleList , this);
				ptrLv.getRefreshableView().setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
		
		onLoaded();
		//获取下一页的url
		String url = newsList.moreurl;
		if(!TextUtils.isEmpty(url)){
			// The relative path from the reply is prefixed with rooturl; an empty one marks the
			// last page and stops scroll loading.
			moreUrl = Constants.rooturl+url;
			ptrLv.setHasMoreData(true); 
		}else{
			ptrLv.setHasMoreData(false); 
		}
		setLastUpdateTime();
	}
	
	private void processDataFromCache(boolean isrefresh , String cacheList) {
		// No result-code check is needed here, as only replies with recode 200 are stored.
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
			moreUrl = Constants.rooturl+url;
			ptrLv.setHasMoreData(true); 
		}
		setLastUpdateTime();
		onLoaded();
	}
	
	private void onLoaded(){
		dismissLoadingView();
		// Ending both pull states lets one call serve refresh, load-more and failure alike.
		ptrLv.onPullDownRefreshComplete();  
		ptrLv.onPullUpRefreshComplete();		
	}
	
	private void dismissLoadingView(){
		if(loadingView != null){
			loadingView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	private void setLastUpdateTime() {
		String text = CommonUtil.getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;
		}
	}
}
