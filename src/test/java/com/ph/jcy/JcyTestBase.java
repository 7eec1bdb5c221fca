/*
 * Shared setup for the Robolectric tests. A static initializer starts a stub HTTP server on a free
 * local port before any test runs and points the jcy.server system property at it. startServer can
 * restart that server on the same port with another version code, and serverAnswers swaps in a
 * server that returns one fixed JSON body. Other helpers take the device offline, read the latest
 * custom toast and pump the main looper until a condition holds.
 */
package com.ph.jcy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 测试的公共部分：在本机启动替代服务器（stubs/server），jcy.server 指向它
 */
public abstract class JcyTestBase {

	private static int port;
	private static HttpServer server;
	/**
	 * Version the running server was started with; serverAnswers sets it to 0 for its fixed-answer
	 * server.
	 */
	private static int serverVersion;

	static {
		startServer(1);
	}

	/**
	 * 启动替代服务器，或以另一个发布版本在同一端口重启
	 */
	protected static void startServer(int versionCode) {
		// The same version is already running, so nothing changes.
		if (server != null && serverVersion == versionCode) {
			return;
		}
		try {
			if (server == null) {
				// The port is chosen once by binding to 0; later restarts reuse it, so the
				// jcy.server property stays valid.
				ServerSocket socket = new ServerSocket(0);
				port = socket.getLocalPort();
				socket.close();
				System.setProperty("jcy.server", "http://127.0.0.1:" + port + "/JCY/");
			} else {
				// stop(0) closes the server without waiting for open exchanges, freeing the port
				// for the new one.
				server.stop(0);
			}
			// JcyServer is loaded by name through reflection; its static start(port, version) must
			// return the running HttpServer.
			server = (HttpServer) Class.forName("JcyServer").getMethod("start", int.class, int.class)
					.invoke(null, port, versionCode);
			serverVersion = versionCode;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 在同一端口换上对每个请求都答 json 的服务器（如出错的服务器），直到下一次 startServer
	 */
	protected static void serverAnswers(String json) throws IOException {
		server.stop(0);
		// Same port, so requests to the jcy.server address now reach this server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			// Every path gets status 200 and the same body, with the length counted in UTF-8
			// bytes, not characters.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		serverVersion = 0;
	}

	/**
	 * 断开网络：没有活动的网络
	 */
	protected static void goOffline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * 最近一个自定义Toast（CustomToast）的文字
	 */
	protected static String latestToast() {
		// Looks up R.id.textView in the latest toast's view, so that toast must use the
		// custom_toast layout.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
	}

	/**
	 * 运行主线程的消息，直到条件成立（后台线程的应答回到主线程）
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs pending main-looper messages, where background replies deliver their callbacks,
			// before checking the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// Gives up after about 10 seconds; fail throws AssertionError, which ends the
				// loop.
				fail("timed out");
			}
			try {
				// A short pause lets background threads progress without busy spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
