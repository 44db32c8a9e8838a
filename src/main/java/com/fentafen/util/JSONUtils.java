package com.fentafen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 与对象互转
 */
public class JSONUtils {

	/**
	 * @param exposedOnly true to write only the fields marked with Gson's @Expose
	 */
	public static String toJson(Object target, boolean exposedOnly) {
		GsonBuilder builder = new GsonBuilder();
		if (exposedOnly) {
			builder.excludeFieldsWithoutExposeAnnotation();
		}
		return builder.create().toJson(target);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
