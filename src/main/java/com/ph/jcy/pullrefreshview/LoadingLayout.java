/*
 * Base for the header and footer. It inflates a layout into itself, keeps a content view from that
 * layout, and calls onStateChanged only when setState receives a state different from the current
 * one. getContentSize reads the content's declared layout height, so the content needs a fixed
 * height in its layout.
 */
package com.ph.jcy.pullrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉头部和加载底部的基类：内容来自布局文件，状态改变时交给子类更新界面
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	// 布局中固定高度的内容
	protected final View mContent;
	/**
	 * Starts as NONE, so the first setState with any other state triggers onStateChanged.
	 */
	private State mState = State.NONE;

	public LoadingLayout(Context context, int layoutId, int contentId) {
		super(context);
		View.inflate(context, layoutId, this);
		mContent = findViewById(contentId);
	}

	@Override
	public void onPull(float scale) {
	}

	@Override
	public int getContentSize() {
		// Declared height, not measured height; match_parent or wrap_content would give a negative
		// constant here.
		return mContent.getLayoutParams().height;
	}

	@Override
	public void setState(State state) {
		if (mState != state) {
			mState = state;
			onStateChanged(state);
		}
	}

	@Override
	public State getState() {
		return mState;
	}

	/**
	 * 按新状态更新界面
	 */
	protected abstract void onStateChanged(State state);
}
