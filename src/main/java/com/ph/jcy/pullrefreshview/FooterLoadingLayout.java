/*
 * Footer under the list for load-more. In REFRESHING it is visible with a progress bar, in
 * NO_MORE_DATA it is visible with only the no-more-data text, and in every other state it is GONE.
 */
package com.ph.jcy.pullrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ph.jcy.R;

/**
 * 列表底部的加载布局：加载中显示进度条，没有更多数据时显示提示，其余时候隐藏
 */
public class FooterLoadingLayout extends LoadingLayout {

	private View mProgressBar;
	private TextView mHintText;

	public FooterLoadingLayout(Context context) {
		super(context, R.layout.pull_to_load_footer, R.id.pull_to_load_footer_content);
		mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
		mHintText = findViewById(R.id.pull_to_load_footer_hint_textview);
		// Applies the hidden look at once without touching the stored state, which stays NONE.
		onStateChanged(State.RESET);
	}

	@Override
	protected void onStateChanged(State state) {
		boolean refreshing = state == State.REFRESHING;
		mContent.setVisibility(refreshing || state == State.NO_MORE_DATA ? View.VISIBLE : View.GONE);
		mProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		mHintText.setText(refreshing ? R.string.pull_to_refresh_refreshing_label
				: R.string.pull_to_refresh_no_more_data);
	}
}
