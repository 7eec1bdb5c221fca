/*
 * 替代品（stubs/）：afinal 的 AjaxCallBack，registry 上没有 afinal，按本应用的用法自写。
 * 各回调默认什么也不做，由调用方覆盖。
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
