/*
 * 替代品（stubs/）：xUtils 2 的 RequestParams，只有本应用调用的成员。
 */
package com.lidroid.xutils.http;

import java.util.List;

/**
 * 请求参数；本应用从不添加参数，所以查询参数一直为 null
 */
public class RequestParams {

	private List<String> queryStringParams;

	/**
	 * Always null, because unlike xUtils this stub has no addQueryStringParameter.
	 */
	public List<String> getQueryStringParams() {
		return queryStringParams;
	}
}
