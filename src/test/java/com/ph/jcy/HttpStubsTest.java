/*
 * Tests BaseActivity.loadData and FinalHttp.download against the local stub server from
 * JcyTestBase. load records in answer whether the callback ran on the main looper, together with
 * the result or the word failure, then pumps the main looper until answer is set. The cases cover
 * a normal reply, a 404, a refused connection, being offline and a failed download.
 */
package com.ph.jcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ph.jcy.utils.Constants;

import java.io.File;
import java.net.ServerSocket;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseActivity.loadData（xUtils 替代品）和 FinalHttp（afinal 替代品）的应答与失败
 */
@RunWith(RobolectricTestRunner.class)
public class HttpStubsTest extends JcyTestBase {

	/**
	 * One-element array so anonymous callbacks can store a result that the test thread reads.
	 */
	private final String[] answer = new String[1];

	private String load(BaseActivity activity, String url) {
		// Cleared before each request so waitFor waits for this call's answer and not an earlier
		// one.
		answer[0] = null;
		activity.loadData(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The prefix records the thread the callback ran on, e.g. main:{...} for a reply
				// delivered on the main looper.
				answer[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + info.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				answer[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + "failure";
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void loadDataAnswersOnMainThreadAndFailsOnRefusalAnd404() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(load(activity, Constants.rooturl + "bannerList").startsWith("main:{\"recode\":200"));
		assertEquals("main:failure", load(activity, Constants.rooturl + "news/none"));
		// Binding to port 0 and closing again yields a port with nothing listening, so the request
		// is refused.
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		assertEquals("main:failure", load(activity, "http://127.0.0.1:" + closed + "/JCY/"));
	}

	@Test
	public void loadDataOfflineShowsToastAndFails() {
		BaseActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		goOffline();
		// No waitFor follows, so the toast and the failure callback must both happen during this
		// call.
		activity.loadData(HttpRequest.HttpMethod.GET, Constants.rooturl + "bannerList", null,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						answer[0] = "success";
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						answer[0] = "failure";
					}
				});
		assertEquals("无网络，请检查网络连接！", latestToast());
		assertEquals("failure", answer[0]);
	}

	@Test
	public void downloadOf404EndsInFailure() {
		// -1 means no callback yet; the failure callback stores the error number.
		final int[] errorNo = { -1 };
		new FinalHttp().download(Constants.downloadturl + "apk/none.apk",
				new File(System.getProperty("java.io.tmpdir"), "none.apk").getPath(), new AjaxCallBack<File>() {
					@Override
					public void onFailure(Throwable t, int no, String strMsg) {
						errorNo[0] = no;
					}
				});
		waitFor(() -> errorNo[0] != -1);
		assertEquals(404, errorNo[0]);
	}
}
