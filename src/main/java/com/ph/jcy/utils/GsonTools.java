/*
 * Converts between JSON text and objects with a new default Gson instance on each call.
 */
package com.ph.jcy.utils;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class GsonTools {

	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
		return new Gson().fromJson(gsonString, cls);
	}

	public static String createGsonString(Object object) {
		return new Gson().toJson(object);
	}
}
