package com.ph.jcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ph.jcy.utils.SharePrefUtil;
import com.ph.jcy.view.RollViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JcyTestBase {

	private static RollViewPager pager(MainActivity main) {
		return (RollViewPager) ((LinearLayout) main.findViewById(R.id.banner_viewpager)).getChildAt(0);
	}

	@Test
	public void homeShowsCachedBannersAtOnceThenRollsServerBanners() {
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "banner",
				"{\"recode\":200,\"data\":{\"banners\":[{\"title\":\"缓存的标题\",\"id\":\"c1\",\"imgurl\":\"http://127.0.0.1:1/x.png\"}]}}");
		// 只运行到 onStart：界面已建好，服务器的应答还没处理
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
		MainActivity main = controller.get();
		TextView title = (TextView) main.findViewById(R.id.top_news_title);
		assertEquals("四川省人民检察院", ((TextView) main.findViewById(R.id.main_title)).getText().toString());
		assertEquals("缓存的标题", title.getText().toString());
		assertEquals(1, pager(main).getAdapter().getCount());

		controller.postCreate(null).resume().visible();
		waitFor(() -> pager(main).getAdapter().getCount() == 3);
		RollViewPager pager = pager(main);
		assertEquals("四川检察新闻发布会", title.getText().toString());
		waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("检察开放日", title.getText().toString());
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dots_ll);
		assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		pager.getChildAt(1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("b2", intent.getStringExtra("id"));
		assertEquals("banner", intent.getStringExtra("type"));
	}

	@Test
	public void gridOpensScreensSearchOpensAndSecondBackExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.guidbtn_grid);
		assertEquals(9, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(8, null, grid);
		assertEquals("关于川检", ((TextView) cell.findViewById(R.id.tv_item)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.iv_item)).getDrawable());
		grid.performItemClick(null, 0, 0);
		assertEquals(NewsListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_right).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(!main.isFinishing());
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void recreatedHomeHoldsOneFragment() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
	}
}
