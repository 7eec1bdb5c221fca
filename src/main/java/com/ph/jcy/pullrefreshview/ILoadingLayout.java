package com.ph.jcy.pullrefreshview;

public interface ILoadingLayout {
	/**
	 * LOADING is deprecated; NO_MORE_DATA marks the end of paged data.
	 */
	public enum State {
		/**
		 * 空转,还原原始的状态
		 */
		NONE,
		/**
		 * 重置，底部隐藏的时候，重置底部初始状态
		 */
		RESET,
		/**
		 * 下拉Pull到刷新
		 */
		PULL_TO_REFRESH,
		/**
		 * 上拉过程中,后放手,松开刷新
		 */
		RELEASE_TO_REFRESH,
		/**
		 * 正在刷新中
		 */
		REFRESHING,
		/**
		 * 正在加载中
		 */
		@Deprecated
		LOADING,
		/**
		 * 没有更多数据了
		 */
		NO_MORE_DATA,
	}

	void onPull(float scale);

	int getContentSize();

	/**
	 * 更改下拉刷新的状态
	 * 
	 * @param state
	 */
	void setState(State state);

	State getState();

}
