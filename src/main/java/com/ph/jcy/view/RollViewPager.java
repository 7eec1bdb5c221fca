/*
 * ViewPager that shows one network image per URI and keeps a row of dot views and an optional
 * title in step with the selected page. After startRoll it moves to the next page every ROLL_DELAY
 * milliseconds. setUriList installs a new adapter, and each page downloads its image on its own
 * thread and sets it on the main thread through the ImageView. Page changes from swiping or
 * auto-roll both go through showPage. The roll task reschedules itself and is removed when the
 * view leaves the window.
 */
package com.ph.jcy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 自动滚动的图片轮播：每页一张网络图片，当前页的点点和标题随页面变化
 */
public class RollViewPager extends ViewPager {

	/**
	 * 页面点击的回调
	 */
	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	// 自动滚动的间隔
	private static final long ROLL_DELAY = 4000;

	private ArrayList<View> dotList;
	private int focusResId;
	private int normalResId;
	private OnPagerClickCallback onPagerClickCallback;
	/**
	 * Starts empty, so getCount and the roll task work before setUriList is called.
	 */
	private ArrayList<String> uriList = new ArrayList<String>();
	private TextView titleView;
	private ArrayList<String> titleList;

	private Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			// With no pages nothing moves; otherwise the index wraps, e.g. with 3 pages, page 2
			// goes to (2 + 1) % 3 = 0.
			if (uriList.size() > 0) {
				// 最后一页之后回到第一页
				setCurrentItem((getCurrentItem() + 1) % uriList.size());
			}
			// Posting again keeps rolling until removeCallbacks runs in startRoll or
			// onDetachedFromWindow.
			postDelayed(this, ROLL_DELAY);
		}
	};

	public RollViewPager(Context context, ArrayList<View> dotList, int focusResId,
			int normalResId, OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.dotList = dotList;
		this.focusResId = focusResId;
		this.normalResId = normalResId;
		this.onPagerClickCallback = onPagerClickCallback;
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	/**
	 * 设置图片地址，每个地址一页
	 */
	public void setUriList(ArrayList<String> uriList) {
		if (uriList != null) {
			// Null keeps the current list, but a new adapter is installed either way, so the pager
			// rebuilds its pages.
			this.uriList = uriList;
		}
		setAdapter(new RollAdapter());
	}

	/**
	 * 设置显示当前页标题的TextView和各页的标题
	 */
	public void setTitle(TextView titleView, ArrayList<String> titleList) {
		this.titleView = titleView;
		this.titleList = titleList;
		// Shows the current page's title at once instead of waiting for the next page change.
		showPage(getCurrentItem());
	}

	/**
	 * 开始自动滚动，离开界面时停止
	 */
	public void startRoll() {
		// Removing first stops repeated calls from stacking several roll tasks.
		removeCallbacks(rollTask);
		postDelayed(rollTask, ROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops auto-roll when the view leaves the window; startRoll must be called again after it
		// returns.
		removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}

	private void showPage(int position) {
		// Dots change only when the position has a dot, so with fewer dots than pages the dots
		// keep their last look on later pages.
		if (position < dotList.size()) {
			for (int i = 0; i < dotList.size(); i++) {
				dotList.get(i).setBackgroundResource(i == position ? focusResId : normalResId);
			}
		}
		if (titleView != null && titleList != null && position < titleList.size()) {
			titleView.setText(titleList.get(position));
		}
	}

	/**
	 * 在后台线程下载图片，下载完在主线程显示
	 */
	private void loadImage(final ImageView imageView, final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the main thread because Android forbids network access there; a
					// failed download only prints the stack trace and leaves the image empty.
					InputStream in = new URL(uri).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be changed on the main thread, so the bitmap is handed over
					// with post.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the page index fixed when this page was created.
					onPagerClickCallback.onPagerClick(position);
				}
			});
			loadImage(imageView, uriList.get(position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
