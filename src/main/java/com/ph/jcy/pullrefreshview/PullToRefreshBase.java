/*
 * Vertical LinearLayout with a header that starts at height 0 above a refreshable view that fills
 * the rest. onInterceptTouchEvent decides whether a downward drag at the top belongs to the
 * header, or whether an upward drag at the bottom should start loading more. onTouchEvent then
 * grows or shrinks the header by half the finger movement. On release, the header either switches
 * to REFRESHING and calls the listener, or collapses. The owner ends a refresh by calling
 * onPullDownRefreshComplete.
 */
package com.ph.jcy.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件的基类：顶部的头部布局，下面是可刷新的View。
 * 在View的顶部向下拉出头部，拉过头部的高度后松开即刷新，否则弹回。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听
	 */
	public interface OnRefreshListener<V extends View> {
		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/**
		 * 加载更多
		 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	// 拉动的阻力：手指移动的距离除以它才是头部拉出的高度
	private static final float OFFSET_RADIO = 2.0f;

	private final HeaderLoadingLayout mHeaderLayout;
	private final T mRefreshableView;
	protected OnRefreshListener<T> mRefreshListener;
	/**
	 * When false, upward drags at the last row do not call startLoading.
	 */
	private boolean mPullLoadEnabled = true;
	/**
	 * True from the move that starts a header drag until the finger lifts or the gesture is
	 * cancelled; while true, this layout intercepts and consumes the events.
	 */
	private boolean mIsBeingDragged = false;
	/**
	 * Y of the last event used, so each move adds only the distance since the previous one.
	 */
	private float mLastMotionY;
	/**
	 * Minimum movement in pixels before a move counts as a drag, so taps and small jitters still
	 * reach the child.
	 */
	private final int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new HeaderLoadingLayout(context);
		// Called from this constructor before subclass field initializers run, so implementations
		// must not rely on their own fields having values yet.
		mRefreshableView = createRefreshableView(context, attrs);
		// The header starts at height 0 and the refreshable view gets weight 1, so the view fills
		// the layout and shrinks as the header grows.
		addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * 创建可刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 是否在顶部，可以下拉刷新
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 是否到了最后一行，可以加载更多
	 */
	protected abstract boolean isReadyForPullUp();

	/**
	 * 开始加载更多
	 */
	protected abstract void startLoading();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 是否可以在最后一行上拉加载更多
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 设置最后更新时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 下拉刷新结束，收起头部
	 */
	public void onPullDownRefreshComplete() {
		mHeaderLayout.setState(ILoadingLayout.State.RESET);
		// Collapsing to 0 hides the header; the RESET state has already restored the arrow and the
		// normal hint.
		setHeaderHeight(0);
	}

	private boolean isPullRefreshing() {
		return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture clears the drag flag, so the child receives it unless later moves
			// qualify.
			mLastMotionY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastMotionY;
			// A downward move past the slop at the top starts a header drag unless a refresh is
			// running; e.g. with a slop of 16 px, moving from y 100 to 120 gives deltaY 20 and
			// starts it.
			if (!isPullRefreshing() && deltaY > mTouchSlop && isReadyForPullDown()) {
				mIsBeingDragged = true;
				// Resetting the reference here keeps the slop distance out of the header height.
				mLastMotionY = ev.getY();
			} else if (mPullLoadEnabled && deltaY < -mTouchSlop && isReadyForPullUp()) {
				// An upward drag at the last row only triggers loading; the gesture is not
				// intercepted, so the list keeps scrolling.
				startLoading();
			}
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// Consuming DOWN keeps the following moves coming here when no child took the gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				// 没有子View接收事件时，拖动从这里开始
				return onInterceptTouchEvent(ev);
			}
			// Each move changes the header by half the finger movement, e.g. 60 px down adds 30
			// px, and moving up shrinks it.
			pullHeader((ev.getY() - mLastMotionY) / OFFSET_RADIO);
			mLastMotionY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					// 拉过头部的高度后松开：刷新
					mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
					// While refreshing, the header stays open at exactly its content height.
					setHeaderHeight(mHeaderLayout.getContentSize());
					if (mRefreshListener != null) {
						mRefreshListener.onPullDownToRefresh(this);
					}
				} else {
					// 没拉够：弹回
					onPullDownRefreshComplete();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void pullHeader(float delta) {
		// Clamped at 0 so pushing up past the top cannot make the height negative; the cast drops
		// the fraction, e.g. a delta of 7.5 adds 7.
		int height = Math.max(0, mHeaderLayout.getLayoutParams().height + (int) delta);
		setHeaderHeight(height);
		int contentSize = mHeaderLayout.getContentSize();
		mHeaderLayout.onPull(height / (float) contentSize);
		// Only a height strictly above the content height arms a refresh; e.g. with content 60,
		// height 61 gives RELEASE_TO_REFRESH and 60 gives PULL_TO_REFRESH.
		mHeaderLayout.setState(height > contentSize ? ILoadingLayout.State.RELEASE_TO_REFRESH
				: ILoadingLayout.State.PULL_TO_REFRESH);
	}

	private void setHeaderHeight(int height) {
		// Setting the params back requests a new layout so the new height takes effect.
		ViewGroup.LayoutParams params = mHeaderLayout.getLayoutParams();
		params.height = height;
		mHeaderLayout.setLayoutParams(params);
	}
}
