package com.ph.jcy;

import static com.ph.jcy.NewsListActivityTest.rows;
import static com.ph.jcy.NewsListActivityTest.text;
import static com.ph.jcy.NewsListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ph.jcy.pullrefreshview.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends JcyTestBase {

	private void checkList(Class<? extends Activity> cls, String barTitle, String firstTitle,
			String id, String type) {
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		assertEquals(barTitle, text(activity.getWindow().getDecorView(), R.id.bar_title));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_item_news)).getRefreshableView();
		waitFor(() -> rows(list) == 2);
		assertEquals(firstTitle, title(list, 0));
		assertEquals("没有更多数据了", text(list, R.id.pull_to_load_footer_hint_textview));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(id, intent.getStringExtra("id"));
		assertEquals(type, intent.getStringExtra("type"));
		activity.findViewById(R.id.news_list_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void importantCasesNoticesAndLegalDocumentsListTheirArticles() {
		checkList(ImportantInfoListActivity.class, "重要案件信息", "某县国土局长涉嫌滥用职权被立案侦查", "c502", "notice");
		checkList(NoticeListActivity.class, "通知公告", "关于公布举报电话的公告", "t302", "notice");
		checkList(lowerBookListActivity.class, "法律文书", "某某诈骗案不起诉决定书", "l402", "lower");
	}

	@Test
	public void serviceHotlineOpensWithTitleAndEmptyList() {
		ServiceHotlineActivity activity = Robolectric.buildActivity(ServiceHotlineActivity.class).setup().get();
		assertEquals("重要案件信息", text(activity.getWindow().getDecorView(), R.id.txt_title));
		assertEquals(0, rows(((PullToRefreshListView) activity.findViewById(R.id.lv_item_news)).getRefreshableView()));
		activity.findViewById(R.id.news_list_back).performClick();
		assertTrue(activity.isFinishing());
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_item_news)).getRefreshableView();
	}

	@Test
	public void errorReplyKeepsTheCachedFirstPage() throws Exception {
		List<Class<? extends Activity>> screens = Arrays.asList(ImportantInfoListActivity.class,
				NoticeListActivity.class, lowerBookListActivity.class, NewsListActivity.class);
		for (Class<? extends Activity> cls : screens) {
			ListView list = list(Robolectric.buildActivity(cls).setup().get());
			waitFor(() -> rows(list) > 0);
		}
		serverAnswers("{\"recode\":500}");
		try {
			// 等 HttpUtils 缓存的好应答过期，再让每个页面收到出错的应答
			Thread.sleep(1100);
			for (Class<? extends Activity> cls : screens) {
				Robolectric.buildActivity(cls).setup();
			}
			long end = System.currentTimeMillis() + 1500;
			waitFor(() -> System.currentTimeMillis() > end);
			for (Class<? extends Activity> cls : screens) {
				assertTrue(rows(list(Robolectric.buildActivity(cls).create().get())) > 0);
			}
		} finally {
			startServer(1);
			Thread.sleep(1100);
		}
	}

	@Test
	public void offlineListStopsLoading() {
		goOffline();
		Activity activity = Robolectric.buildActivity(ImportantInfoListActivity.class).setup().get();
		assertEquals("无网络，请检查网络连接！", latestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
	}
}
