/*
 * Base class for the app's fragments that turns Android callbacks into three hooks: inside
 * onCreateView, processData runs before processView, and clicks on any view that uses the fragment
 * as its listener go to processClick. Toasts and network loads are handed to the host activity.
 * The host must be a BaseActivity, or the casts in showToast and loadData throw
 * ClassCastException.
 */
package com.ph.jcy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Host activity as seen in onCreate, so it is null before onCreate runs.
	 */
	protected Context ct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ct = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 先准备数据（如缓存），再创建界面，界面即可立刻显示缓存的数据
		processData(savedInstanceState);
		return processView(inflater);
	}

	/**
	 * 创建界面
	 */
	protected abstract View processView(LayoutInflater inflater);

	/**
	 * 准备数据
	 */
	protected abstract void processData(Bundle savedInstanceState);

	/**
	 * 点击事件
	 */
	protected abstract void processClick(View v);

	@Override
	public void onClick(View v) {
		processClick(v);
	}

	/**
	 * Toast提示，交给所在的Activity
	 */
	public void showToast(String msg) {
		((BaseActivity) getActivity()).showToast(msg);
	}

	/**
	 * 网络获取方法，交给所在的Activity
	 */
	public void loadData(HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callBack) {
		((BaseActivity) getActivity()).loadData(method, url, params, callBack);
	}
}
