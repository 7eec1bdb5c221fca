/*
 * PullToRefreshBase over a ListView, adding load-more at the end of the list. Loading starts on an
 * upward drag at the last row or, with scroll loading enabled, when scrolling settles or flings
 * there. mLoading allows one load-more at a time: startLoading sets it and shows the footer as
 * REFRESHING, and onPullUpRefreshComplete clears it. Setting mHasMoreData to false stops further
 * loads and shows the no-more-data footer.
 */
package com.ph.jcy.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ph.jcy.pullrefreshview.ILoadingLayout.State;

/**
 * 下拉刷新的ListView：滚动到最后一行时自动加载更多
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
		AbsListView.OnScrollListener {

	private FooterLoadingLayout mFooterLayout;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private boolean mLoading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Runs from the base constructor, before this class's field initializers, so it only wires
		// the scroll listener.
		listView.setOnScrollListener(this);
		return listView;
	}

	/**
	 * 滚动到底部时是否自动加载更多，底部显示加载布局
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
		// The footer is created once and added as not selectable. Disabling removes it and drops
		// the reference, so enabling again creates a fresh footer.
		if (scrollLoadEnabled && mFooterLayout == null) {
			mFooterLayout = new FooterLoadingLayout(getContext());
			getRefreshableView().addFooterView(mFooterLayout, null, false);
		} else if (!scrollLoadEnabled && mFooterLayout != null) {
			getRefreshableView().removeFooterView(mFooterLayout);
			mFooterLayout = null;
		}
	}

	/**
	 * 是否还有更多数据，没有时底部显示“没有更多数据了”，也不再加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// While a load runs, the footer keeps showing progress; onPullUpRefreshComplete applies
		// the flag when the load ends.
		if (!mLoading) {
			setFooterState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	/**
	 * 加载更多结束
	 */
	public void onPullUpRefreshComplete() {
		mLoading = false;
		setFooterState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
	}

	private void setFooterState(State state) {
		if (mFooterLayout != null) {
			mFooterLayout.setState(state);
		}
	}

	@Override
	protected void startLoading() {
		// Does nothing while loading, after the last page, or without a listener, so repeated
		// triggers during one scroll reach the listener once.
		if (mLoading || !mHasMoreData || mRefreshListener == null) {
			return;
		}
		mLoading = true;
		setFooterState(State.REFRESHING);
		mRefreshListener.onPullUpToRefresh(this);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list counts as at the top; otherwise the first item must be position 0 with its
		// top at or below the top padding.
		return listView.getChildCount() == 0 || listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		// Footer rows are excluded; e.g. 10 items plus a footer gives rows 10, which is ready once
		// position 9 is visible, and an empty list is never ready.
		int rows = listView.getCount() - listView.getFooterViewsCount();
		return rows > 0 && listView.getLastVisiblePosition() >= rows - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers when scrolling goes idle or starts a fling, not while the finger is dragging.
		if (mScrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
