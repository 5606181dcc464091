/*
 * Reads and writes strings and booleans in one private preferences file named setting.
 */
package com.norrilor.fjob517.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置(SharedPreferences)
 */
public class SettingUtils {

	private static final String FILE_NAME = "setting";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存时返回""
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取开关，没有保存时为false
	 */
	public static boolean get(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	/**
	 * 读取开关，没有保存时为默认值
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		// defaultObject must be a non-null Boolean, and any value stored under key must be a
		// boolean, or the cast, the unboxing or the read throws.
		return getPreferences(context).getBoolean(key, (Boolean) defaultObject);
	}

	/**
	 * 保存开关
	 */
	public static void set(Context context, String key, Object value) {
		// value must be a non-null Boolean because it is cast and unboxed.
		getPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
	}
}
