/*
 * Robolectric tests for the grid screens. Each test opens an activity, checks its title and that
 * every cell shows the expected text and an image, clicks one cell and inspects the Intent it
 * started. Back is then pressed, and the activity must be finishing. A null Intent means the click
 * started nothing. ConnectPlatformActivity is checked separately through its single button.
 */
package com.ph.jcy;

import static com.ph.jcy.NewsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridScreensTest extends JcyTestBase {

	/**
	 * 打开格子页面，检查标题和格子，点击 position 格，返回启动的 Intent
	 */
	private static Intent clickCell(Class<? extends Activity> cls, String title, String[] cells, int position) {
		// setup drives the activity through create, start and resume, so its views are inflated
		// and bound.
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		assertEquals(title, text(activity.getWindow().getDecorView(), R.id.txt_title));
		GridView grid = (GridView) activity.findViewById(R.id.guidbtn_grid);
		assertEquals(cells.length, grid.getAdapter().getCount());
		for (int i = 0; i < cells.length; i++) {
			// With no recycled view, getView inflates a fresh cell, so each cell is checked apart
			// from the GridView's own layout.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(cells[i], text(cell, R.id.tv_item));
			assertNotNull(((ImageView) cell.findViewById(R.id.iv_item)).getDrawable());
		}
		// Clicks by position alone; the item listener receives null as the view.
		grid.performItemClick(null, position, position);
		// Takes the next Intent the activity started from the shadow's queue, or null if it
		// started none.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Back is pressed after reading the Intent, so the finishing check covers the back button
		// and not the cell click.
		activity.findViewById(R.id.news_list_back).performClick();
		assertTrue(activity.isFinishing());
		return intent;
	}

	@Test
	public void queryInfoOpensLegalDocuments() {
		Intent intent = clickCell(QueryInfoActivity.class, "信息查询", new String[] { "法律文书", "案件程序性信息查询" }, 0);
		assertEquals(lowerBookListActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void reportOpensComplaintPage() {
		Intent intent = clickCell(ReportActivity.class, "投诉举报", new String[] { "在线举报", "检察人员违法违纪投诉" }, 1);
		assertEquals("检察人员违法违纪投诉", intent.getStringExtra("title"));
	}

	@Test
	public void aboutOpensBundledPagesOnly() {
		String[] cells = { "省院概况", "省院领导", "新浪微博", "腾讯微博", "微信" };
		Intent intent = clickCell(AboutActivity.class, "关于川俭", cells, 1);
		assertEquals("file:///android_asset/sjleader.html", intent.getStringExtra("url"));
		// The fifth cell starts no activity, so the helper returns null.
		assertNull(clickCell(AboutActivity.class, "关于川俭", cells, 4));
	}

	@Test
	public void connectPlatformOpensLoginPage() {
		Activity activity = Robolectric.buildActivity(ConnectPlatformActivity.class).setup().get();
		assertEquals("联络平台", text(activity.getWindow().getDecorView(), R.id.txt_title));
		activity.findViewById(R.id.connect_platform_btn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("联络平台", intent.getStringExtra("title"));
		// Only the scheme is checked, so the test does not depend on the exact address.
		assertTrue(intent.getStringExtra("url").startsWith("https://"));
	}
}
