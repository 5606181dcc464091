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
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取开关，没有保存时为false
	 */
	public static boolean get(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	/**
	 * 按默认值的类型读取，Boolean或String
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = getPreferences(context);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		}
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	/**
	 * 按值的类型保存，Boolean或String
	 */
	public static void set(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}
}
