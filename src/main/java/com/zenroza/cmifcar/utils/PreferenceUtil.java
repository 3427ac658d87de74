/*
 * Reads and writes typed values in the "login_setting" SharedPreferences file. The instance is
 * fetched once and kept in a static field, so the Context passed in only matters on the first
 * call. Each put method opens its own editor for a single key and hands it to save, which chooses
 * between asynchronous and blocking writes by API level.
 */
package com.zenroza.cmifcar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/** 负责管理APP参数的管理工具类 */
@SuppressLint({ "NewApi", "CommitPrefEdits" })
public class PreferenceUtil {
	/** 首选项实例 */
	private static SharedPreferences mSp = null;

	public static SharedPreferences getDefault(Context context) {
		if (mSp == null) {
			// Mode 0 is MODE_PRIVATE, visible only to this app.
			mSp = context.getSharedPreferences("login_setting", 0);
		}
		return mSp;
	}

	public static void save(android.content.SharedPreferences.Editor editor) {
		// apply, available from API 9, updates memory at once and writes to disk in the
		// background; commit blocks until written, and its boolean result is ignored here.
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	// Throws ClassCastException if the key holds a value of another type; an absent key returns
	// defaultValue, and the same holds for the other getters.
	public static int getInt(String key, int defaultValue, Context context) {
		SharedPreferences sp = getDefault(context);
		return sp.getInt(key, defaultValue);
	}

	public static void putInt(String key, int value, Context context) {
		SharedPreferences sp = getDefault(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		save(edit);
	}

	public static long getLong(String key, long defaultValue, Context context) {
		SharedPreferences sp = getDefault(context);
		return sp.getLong(key, defaultValue);
	}

	public static void putLong(String key, long value, Context context) {
		SharedPreferences sp = getDefault(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		save(edit);
	}

	public static String getString(String key, String defaultValue, Context context) {
		SharedPreferences sp = getDefault(context);
		return sp.getString(key, defaultValue);
	}

	public static void putString(String key, String value, Context context) {
		SharedPreferences sp = getDefault(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		save(edit);
	}

	public static boolean getBoolean(String key, boolean defaultValue, Context context) {
		SharedPreferences sp = getDefault(context);
		return sp.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		SharedPreferences sp = getDefault(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		save(edit);
	}

	public static float getFloat(String key, float defaultValue, Context context) {
		SharedPreferences sp = getDefault(context);
		return sp.getFloat(key, defaultValue);
	}

	public static void putFloat(String key, float value, Context context) {
		SharedPreferences sp = getDefault(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putFloat(key, value);
		save(edit);
	}
}
