package com.ph.jcy;

import static com.ph.jcy.NewsListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends JcyTestBase {

	@Test
	public void searchListsMatchesAndOpensOne() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_data);
		((EditText) activity.findViewById(R.id.search_et_search)).setText(" 检察院 ");
		activity.findViewById(R.id.search_btn_search).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("省检察院与高校签署合作协议", title(list, 0));
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("n105", intent.getStringExtra("id"));
		assertEquals("news", intent.getStringExtra("type"));
	}

	@Test
	public void emptyKeywordSendsNothing() throws InterruptedException {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		activity.findViewById(R.id.search_btn_search).performClick();
		assertEquals("请输入搜索关键字", latestToast());
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals("请输入搜索关键字", latestToast());
		assertEquals(0, ((ListView) activity.findViewById(R.id.list_data)).getAdapter().getCount());
		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
