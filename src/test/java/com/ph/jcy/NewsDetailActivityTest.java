package com.ph.jcy;

import static com.ph.jcy.NewsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends JcyTestBase {

	private static NewsDetailActivity open(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
	}

	@Test
	public void articleContentIsFetchedAndShown() {
		WebView webView = (WebView) open("id", "n101", "type", "news").findViewById(R.id.news_detail_wv);
		waitFor(() -> shadowOf(webView).getLastLoadData() != null);
		assertEquals("<p>省检察院召开党组会议，传达学习有关精神。</p>", shadowOf(webView).getLastLoadData().data);
	}

	@Test
	public void unknownArticleOnlyHidesLoading() {
		NewsDetailActivity activity = open("id", "none", "type", "notice");
		waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
		assertNull(shadowOf((WebView) activity.findViewById(R.id.news_detail_wv)).getLastLoadData());
	}

	@Test
	public void webPageOpensWithTitleAndBackCloses() throws Exception {
		NewsDetailActivity activity = open("url", "file:///android_asset/aboutsj.html", "title", "省院概况");
		assertEquals("file:///android_asset/aboutsj.html",
				shadowOf((WebView) activity.findViewById(R.id.news_detail_wv)).getLastLoadedUrl());
		assertEquals("省院概况", text(activity.getWindow().getDecorView(), R.id.txt_title));
		assertTrue(new String(activity.getAssets().open("aboutsj.html").readAllBytes(), "UTF-8").contains("<h1>省院概况</h1>"));
		activity.findViewById(R.id.iv_btn_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
