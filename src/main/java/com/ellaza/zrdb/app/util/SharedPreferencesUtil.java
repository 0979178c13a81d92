/*
 * Wraps the private "zrdb" preferences file. Strings and ints are read with defaults and written
 * with commit, which saves before returning. read returns null for a missing key, which MyApp
 * treats as logged out, and clearUser removes the UID and CODE keys that login writes.
 */
package com.ellaza.zrdb.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences("zrdb", Context.MODE_PRIVATE);
	}

	public static String read(Context context, String key) {
		return get(context).getString(key, null);
	}

	/**
	 * value 为 null 时删除该项
	 */
	public static void write(Context context, String key, String value) {
		if (value == null) {
			get(context).edit().remove(key).commit();
		} else {
			get(context).edit().putString(key, value).commit();
		}
	}

	public static int readInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static void writeInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	/**
	 * 清除保存的登录用户
	 */
	public static void clearUser(Context context) {
		get(context).edit().remove("UID").remove("CODE").commit();
	}
}
