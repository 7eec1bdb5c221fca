/*
 * 替代品（stubs/）：xUtils 2 的 ResponseInfo，只有本应用读取的 result。
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
