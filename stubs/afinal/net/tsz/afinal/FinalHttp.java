/*
 * 替代品（stubs/）：afinal 的 FinalHttp，只有本应用调用的 download。
 * 在后台线程用 HttpURLConnection 把 url 下载到 target，进度与结果在主线程回调。
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target,
			final AjaxCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					status = conn.getResponseCode();
					if (status < 200 || status > 299) {
						throw new IOException("HTTP " + status + " " + url);
					}
					final long count = conn.getContentLengthLong();
					final File file = new File(target);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long current = 0;
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							current += n;
							final long done = current;
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(count < 0 ? done : count, done);
								}
							});
						}
					} finally {
						out.close();
						conn.disconnect();
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final IOException e) {
					final int errorNo = status;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
