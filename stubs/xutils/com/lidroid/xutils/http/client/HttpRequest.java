/*
 * 替代品（stubs/）：xUtils 2 的 HttpRequest，只有本应用用到的请求方法。
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET
	}
}
