/*
 * 替代品（stubs/）：xUtils 2 的 HttpException。
 */
package com.lidroid.xutils.exception;

/**
 * Holds no HTTP status code, unlike xUtils, which keeps an exceptionCode.
 */
public class HttpException extends Exception {

	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
