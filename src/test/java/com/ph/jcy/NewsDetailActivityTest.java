package com.ph.jcy;

import static com.ph.jcy.NewsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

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
		// 内容里的 % 不能当作网址转义
		ShadowWebView.LoadData loaded = shadowOf(webView).getLastLoadData();
		assertEquals("base64", loaded.encoding);
		assertEquals("<p>省检察院召开党组会议，传达学习有关精神，全年办结率达100%。</p>",
				new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8));
	}

	@Test
	public void leavingBeforeTheArticleArrivesDoesNotCrash() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("id", "n102").putExtra("type", "news");
		Robolectric.buildActivity(NewsDetailActivity.class, intent).create().destroy();
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void httpsPageKeepsLinksInViewAndHidesLoading() {
		NewsDetailActivity activity = open("url", "https://jcjcy.jcy.org.cn/tyllpt/user_login.jsp?jcyid=7", "title", "联络平台");
		WebView webView = (WebView) activity.findViewById(R.id.news_detail_wv);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://jcjcy.jcy.org.cn/tyllpt/index.jsp"));
		assertEquals("https://jcjcy.jcy.org.cn/tyllpt/index.jsp", shadowOf(webView).getLastLoadedUrl());
		client.onPageFinished(webView, "https://jcjcy.jcy.org.cn/tyllpt/index.jsp");
		assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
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
