/*
 * Pull-to-refresh header that shows an arrow or a progress bar, a hint and a last-updated label,
 * chosen by state. While REFRESHING, the progress bar takes the arrow's place. In
 * RELEASE_TO_REFRESH the arrow is turned 180 degrees. Any other state shows the normal hint with
 * the arrow unrotated.
 */
package com.ph.jcy.pullrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ph.jcy.R;

/**
 * 下拉刷新的头部：提示文字、箭头或进度条、最后更新时间
 */
public class HeaderLoadingLayout extends LoadingLayout {

	private View mArrow;
	private View mProgressBar;
	private TextView mHintText;
	private TextView mTimeText;

	public HeaderLoadingLayout(Context context) {
		super(context, R.layout.pull_to_refresh_header, R.id.pull_to_refresh_header_content);
		mArrow = findViewById(R.id.pull_to_refresh_header_arrow);
		mProgressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
		mHintText = findViewById(R.id.pull_to_refresh_header_hint_textview);
		mTimeText = findViewById(R.id.pull_to_refresh_header_time);
	}

	/**
	 * 设置最后更新时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mTimeText.setText(label);
	}

	@Override
	protected void onStateChanged(State state) {
		boolean refreshing = state == State.REFRESHING;
		// INVISIBLE keeps the hidden view's space in the layout, so swapping arrow and progress
		// bar does not resize the header.
		mArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		// 松开即可刷新时箭头朝上
		mArrow.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
		if (refreshing) {
			mHintText.setText(R.string.pull_to_refresh_header_hint_loading);
		} else if (state == State.RELEASE_TO_REFRESH) {
			mHintText.setText(R.string.pull_to_refresh_header_hint_ready);
		} else {
			mHintText.setText(R.string.pull_to_refresh_header_hint_normal);
		}
	}
}
