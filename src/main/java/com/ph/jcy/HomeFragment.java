/*
 * Home-screen fragment with a rolling banner pager on top and a navigation grid below. processView
 * inflates and injects the layout and builds the dots, pager and grid. processData parses any
 * cached banner JSON from SharePrefUtil and requests a fresh banner list. On success that list is
 * saved, reparsed into titleList, urlList and idList, and the views are rebuilt. The three lists
 * line up by index, so the pager's titles, images and click handling refer to the same banner.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.GvAdapter;
import com.ph.jcy.bean.BannerListBean;
import com.ph.jcy.bean.GridBean;
import com.ph.jcy.utils.CommonUtil;
import com.ph.jcy.utils.Constants;
import com.ph.jcy.utils.JcyParser;
import com.ph.jcy.utils.SharePrefUtil;
import com.ph.jcy.view.RollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {// 九宫格图片

	// 滚动图片
	private RollViewPager imgView;
	// 格子布局
	@ViewInject(R.id.guidbtn_grid)
	private GridView gv;
	// 顶部图片vp
	@ViewInject(R.id.banner_viewpager)
	private LinearLayout topImg_vp_ly;
	// 点点的容器
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotLy;
	// 点点对象的集合
	private ArrayList<View> dotList;

	/**
	 * Parallel lists filled by initData in banner order: index i holds the title, image URL and id
	 * of one banner.
	 */
	private ArrayList<String> titleList;
	private ArrayList<String> urlList;
	private ArrayList<String> idList;

	@ViewInject(R.id.top_news_title)
	private TextView topNewsTitle;

	// 适配器
	private GvAdapter gvAdapter;
	/**
	 * Last banner JSON read from preferences; null or empty means nothing is cached.
	 */
	private String initdata = null;

	@Override
	protected View processView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.home_fragment, null);
		ViewUtils.inject(this, v);
		initView();
		return v;
	}

	@Override
	protected void processData(Bundle savedInstanceState) {
		initdata = SharePrefUtil.getString(getActivity(), Constants.sp_banner, null);
		if (!TextUtils.isEmpty(initdata)) {
			initData(initdata);
		}
		// Requested even when a cache exists, so the server's list replaces the cached one once it
		// arrives.
		getBannerList(Constants.rooturl + "bannerList");
	}

	private void initData(String jsonstring) {
		BannerListBean data = JcyParser
				.parse(jsonstring, BannerListBean.class);
		// The lists are replaced only on recode 200 with data present; on any other reply the
		// previous lists stay.
		if (data.recode == 200 && data.data != null) {

			titleList = new ArrayList<String>();
			urlList = new ArrayList<String>();
			idList = new ArrayList<String>();
			for (BannerListBean.Banner banner : data.data.banners) {
				titleList.add(banner.title);
				urlList.add(banner.imgurl);
				idList.add(banner.id);
			}
		}
	}

	@Override
	protected void processClick(View v) {

	}

	private void initView() {

		// The dot count is fixed at 5 whatever the number of banners.
		initDot(5);
		imgView = new RollViewPager(ct, dotList, R.drawable.dot_focus,
				R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {
					// 设置滚动点击事件
					@Override
					public void onPagerClick(int position) {
						// 当viewpager点击后，跳转activity 希望position回传回来
						Intent intent = new Intent(getActivity(),
								NewsDetailActivity.class);
						// The clicked page position indexes idList, so it relies on idList
						// following the same order as urlList.
						intent.putExtra("id", idList.get(position));
						intent.putExtra("type", "banner");
						startActivity(intent);
					}
				});
		LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgView.setLayoutParams(viewparams);
		imgView.setUriList(urlList);
		imgView.setTitle(topNewsTitle, titleList);
		imgView.startRoll();

		// Clearing the container first makes a rebuild after a network refresh replace the old
		// pager instead of adding a second one.
		topImg_vp_ly.removeAllViews();
		topImg_vp_ly.addView(imgView);

		List<GridBean> list = new ArrayList<GridBean>();
		// Loop length comes from home_imgs, and the same index reads home_titles.
		for (int i = 0; i < Constants.home_imgs.length; i++) {
			list.add(new GridBean(Constants.home_imgs[i],
					Constants.home_titles[i]));
		}
		gvAdapter = new GvAdapter(ct, list);
		gv.setAdapter(gvAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				// Positions 0 to 8 map to the grid entries in order. Positions 4 and 5 open remote
				// pages in NewsDetailActivity through the url and title extras.
				switch (position) {
				case 0:
					intent = new Intent(getActivity(), NewsListActivity.class);
					break;
				case 1:
					intent = new Intent(getActivity(),
							ImportantInfoListActivity.class);
					break;
				case 2:
					intent = new Intent(getActivity(),
							ConnectPlatformActivity.class);
					break;
				case 3:
					intent = new Intent(getActivity(), QueryInfoActivity.class);
					break;
				case 4:
					intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					intent.putExtra("url",
							"http://wbjcy.jcy.org.cn:8080/SCjczxx/index?jcyid=46");
					intent.putExtra("title", "检察长信箱");
					break;
				case 5:
					intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					intent.putExtra("url", "http://www.ajxxgk.jcy.gov.cn/index.php?m=member&c=index&a=login&");
					intent.putExtra("title", "律师预约");
					break;
				case 6:
					intent = new Intent(getActivity(), ReportActivity.class);
					break;

				case 7:
					intent = new Intent(getActivity(), NoticeListActivity.class);
					break;
				case 8:
					intent = new Intent(getActivity(), AboutActivity.class);
					break;
				}
				startActivity(intent);
			}
		});
	}

	private void initDot(int size) {
		// 装点点的ArrayList
		dotList = new ArrayList<View>();
		// 记得首先要移除父窗口的所有子控件
		dotLy.removeAllViews();

		// 遍历出滚动图片个数的点点，用来装入之前创建的点点容器的中
		for (int i = 0; i < size; i++) {
			// Each dot is 6 dp square, converted to pixels. The 5-unit margins set on the next
			// line are raw pixels, not dp.
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(ct,6), 
					CommonUtil.dip2px(ct,6));
			mLayoutParams.setMargins(5, 0, 5, 0);
			View mDotView = new View(ct);
			// Only the first dot starts in the focused style; the rest use the normal style.
			if (i == 0) { // 设置第一个为选中状态
				mDotView.setBackgroundResource(R.drawable.dot_focus);
			} else {
				mDotView.setBackgroundResource(R.drawable.dot_normal);
			}
			mDotView.setLayoutParams(mLayoutParams);
			dotLy.addView(mDotView); // 把点点装入点点容器的linearLayout里
			dotList.add(mDotView); // 点点对象装入ArrayList
		}
	}

	private void getBannerList(String loadUrl) {

		loadData(HttpRequest.HttpMethod.GET, loadUrl, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw response is saved before it is parsed, so the next processData can show
				// it from cache.
				SharePrefUtil.saveString(ct, Constants.sp_banner, responseInfo.result);
				initData(responseInfo.result);
				// Rebuilds the dots, pager and grid from the lists just filled.
				initView();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast is shown; the views keep whatever they were built from.
				showToast("网络连接不稳定请稍后重试");
			}
		});
	}
}
