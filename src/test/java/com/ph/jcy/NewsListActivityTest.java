package com.ph.jcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ph.jcy.pullrefreshview.ILoadingLayout;
import com.ph.jcy.pullrefreshview.PullToRefreshListView;
import com.ph.jcy.utils.SharePrefUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h300dp")
public class NewsListActivityTest extends JcyTestBase {

	/**
	 * 手指在控件上从 fromY 拖到 toY 后松开
	 */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String title(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.li_title);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void scrollLoadsNextPagesAndPullDownReplacesRows() {
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		PullToRefreshListView ptrLv = (PullToRefreshListView) activity.findViewById(R.id.lv_item_news);
		ListView list = ptrLv.getRefreshableView();
		waitFor(() -> rows(list) == 5);
		assertTrue(text(ptrLv, R.id.pull_to_refresh_header_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		drag(list, 250, 10);
		assertEquals("正在加载...", text(list, R.id.pull_to_load_footer_hint_textview));
		waitFor(() -> rows(list) == 7);
		assertEquals("没有更多数据了", text(list, R.id.pull_to_load_footer_hint_textview));
		// 没有更多数据：再滚到底也不加载
		drag(list, 250, 10);
		assertEquals("没有更多数据了", text(list, R.id.pull_to_load_footer_hint_textview));

		drag(list, 10, 250);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 没拉过头部的高度：弹回，不刷新
		drag(ptrLv, 10, 80);
		assertEquals(ILoadingLayout.State.RESET, ((ILoadingLayout) ptrLv.getChildAt(0)).getState());
		assertEquals(0, ptrLv.getChildAt(0).getLayoutParams().height);
		drag(ptrLv, 10, 250);
		assertEquals(ILoadingLayout.State.REFRESHING, ((ILoadingLayout) ptrLv.getChildAt(0)).getState());
		waitFor(() -> rows(list) == 5);
		assertEquals(ILoadingLayout.State.RESET, ((ILoadingLayout) ptrLv.getChildAt(0)).getState());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("n107", intent.getStringExtra("id"));
		assertEquals("news", intent.getStringExtra("type"));
	}

	@Test
	public void gaojianTabIsCachedApartFromShengjian() {
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_item_news)).getRefreshableView();
		waitFor(() -> rows(list) == 5);
		activity.findViewById(R.id.news_gaojian_btn).performClick();
		waitFor(() -> rows(list) == 2);
		assertEquals("最高检部署专项工作", title(list, 0));
		assertTrue(SharePrefUtil.getString(activity, "newsg", "").contains("g202"));

		// 再次打开：先显示缓存的省检文章
		NewsListActivity again = Robolectric.buildActivity(NewsListActivity.class).create().get();
		ListView cached = ((PullToRefreshListView) again.findViewById(R.id.lv_item_news)).getRefreshableView();
		assertEquals("检察官走进社区开展普法宣传", title(cached, 0));
	}

	@Test
	public void lateReplyOfTheLeftTabIsDropped() {
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_item_news)).getRefreshableView();
		waitFor(() -> rows(list) == 5);
		List<String> shown = new ArrayList<String>();
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown.add(title(list, 0));
			}
		});
		// 点高检后马上点回省检：高检的应答到得晚，也不能换掉省检的列表
		activity.findViewById(R.id.news_gaojian_btn).performClick();
		activity.findViewById(R.id.news_shengjian_btn).performClick();
		waitFor(() -> SharePrefUtil.getString(activity, "newsg", null) != null && !shown.isEmpty());
		assertEquals(Arrays.asList("检察官走进社区开展普法宣传"), shown);
	}
}
