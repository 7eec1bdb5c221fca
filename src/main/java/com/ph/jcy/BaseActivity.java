/*
 * Base class for the app's activities. It supplies an empty click hook, two toast helpers and
 * loadData, which wraps an xUtils HTTP request. Subclasses pass a RequestCallBack to loadData and
 * get either onSuccess from the request or an immediate onFailure when there is no network.
 */
package com.ph.jcy;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.ph.jcy.utils.CommonUtil;
import com.ph.jcy.utils.CustomToast;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Toast提示
	 */
	public void showToast(String msg) {
		// Defaults to the short duration by delegating to the two-argument form.
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int time) {
		// Builds a new CustomToast for each call, with this activity as its context.
		CustomToast customToast = new CustomToast(this, msg, time);
		customToast.show();
	}

	// 界面和页面销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 网络获取方法
	 */
	public void loadData(HttpRequest.HttpMethod method,String url,RequestParams params,RequestCallBack<String> callBack){

		// Sends only when a network is available. Otherwise it shows a toast and calls the
		// caller's onFailure, so loading views and refresh indicators still end.
		HttpUtils http=new HttpUtils();
		// Cached responses for this client expire after 1000 ms, so a repeat request soon
		// afterwards fetches again.
		http.configCurrentHttpCacheExpiry(1000);
		// Logs the URL with its query string when params are given. A null params is replaced by
		// an empty RequestParams before sending.
		if(params!=null){
			if(params.getQueryStringParams()!=null){
				LogUtils.d(url+params.getQueryStringParams().toString());
			}
		}else{
			params=new RequestParams();
		}
		// A result of 0 is treated as no network.
		if(CommonUtil.isNetworkAvailable(this)==0){
			showToast("无网络，请检查网络连接！");
			callBack.onFailure(new HttpException("无网络", null), "无网络，请检查网络连接！");
		}else{
			http.send(method,url,params,callBack);
		}
	}
}
