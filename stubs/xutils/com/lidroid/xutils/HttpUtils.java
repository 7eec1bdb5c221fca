/*
 * 替代品（stubs/）：xUtils 2 的 HttpUtils。用 HttpURLConnection 在后台线程发出真实请求，
 * 回调在主线程；GET 的应答在设定的有效期内复用。
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpUtils {

	// GET 缓存：url -> {保存时间, 应答}
	private static final Map<String, Object[]> getCache = new ConcurrentHashMap<String, Object[]>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private long cacheExpiry = 60 * 1000;

	public void configCurrentHttpCacheExpiry(long expiry) {
		cacheExpiry = expiry;
	}

	/**
	 * Starts a new thread for each call and ignores params, unlike xUtils, which runs requests on
	 * a thread pool, sends the params' query string, headers and body, and returns a handler for
	 * cancelling.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			RequestParams params, final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, url);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private String request(HttpRequest.HttpMethod method, String url) throws IOException {
		boolean isGet = method == HttpRequest.HttpMethod.GET;
		Object[] cached = getCache.get(url);
		if (isGet && cached != null
				&& System.currentTimeMillis() - (Long) cached[0] < cacheExpiry) {
			return (String) cached[1];
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method.name());
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			String result = new String(out.toByteArray(), StandardCharsets.UTF_8);
			if (isGet) {
				getCache.put(url, new Object[] { System.currentTimeMillis(), result });
			}
			return result;
		} finally {
			conn.disconnect();
		}
	}
}
