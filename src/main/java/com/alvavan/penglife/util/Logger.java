/*
 * Thin wrappers over android.util.Log: calls given only a message use TAG, calls given a tag pass
 * it on. Several names share a level, such as d and debug or w and warn; log writes at verbose,
 * and wtf and e take no tag.
 */
package com.alvavan.penglife.util;

import android.util.Log;

/**
 * Log helpers; messages without a tag are logged under TAG.
 */
public class Logger {
	private static final String TAG = "PengLife";

	public static void wtf(String msg) {
		Log.wtf(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String msg) {
		Log.v(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
