/*
 * Reads and writes app-level settings in the private "db_info" preferences file. These are a
 * first-run flag tied to the version code, a last update-tip time, a notification switch, a last
 * SMS time, and two cached service URLs with the time they were saved. Every writer commits
 * synchronously, and each getter returns a fixed default when its key is absent.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DbInfoPrefs {
	public static long getCommonTelTime(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getLong("commonTelTime", 0);
	}

	public static void setCommonTelTime(Context context, long commonTelTime) {
		context.getSharedPreferences("db_info", Context.MODE_PRIVATE).edit()
				.putLong("commonTelTime", commonTelTime).commit();
	}

	public static void saveServiceInfo(Context context, String aboutUrl,
			String serviceUrl) {
		SharedPreferences.Editor editor = context.getSharedPreferences("db_info",
				Context.MODE_PRIVATE).edit();
		editor.putLong("lastAboutService", System.currentTimeMillis());
		editor.putString("aboutUrl", aboutUrl);
		editor.putString("serviceUrl", serviceUrl);
		editor.commit();
	}

	public static void setFirstFlag(Context context, boolean isFirst) {
		SharedPreferences.Editor editor = context.getSharedPreferences("db_info",
				Context.MODE_PRIVATE).edit();
		// Stored as "<versionCode>_<1|0>", e.g. "7_0", so the flag only counts for the version
		// that wrote it.
		editor.putString("isfirst",
				AppUtils.getVersionCode(context) + "_" + (isFirst ? "1" : "0"))
				.commit();
	}

	public static long getLastTipsAppUpdate(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getLong("lastTipsAppUpdate", 0);
	}

	public static void setLastTipsAppUpdate(Context context, long lastTime) {
		context.getSharedPreferences("db_info", Context.MODE_PRIVATE).edit()
				.putLong("lastTipsAppUpdate", lastTime).commit();
	}

	public static void setNotify(Context context, boolean isNotify) {
		context.getSharedPreferences("db_info", Context.MODE_PRIVATE).edit()
				.putBoolean("isNotify", isNotify).commit();
	}

	public static boolean isFirstOrNewVersion(Context context) {
		String flag = context.getSharedPreferences("db_info",
				Context.MODE_PRIVATE).getString(
				"isfirst",
				AppUtils.getVersionCode(context) + "_1");

		// With nothing stored, the default is the current version plus "_1", so a fresh install
		// reads as a first run. A stored version that differs, e.g. "5_0" read by version 6, also
		// returns true; only a matching version returns the stored flag.
		String[] arr = flag.split("_");
		int versionCode = Integer.valueOf(arr[0]).intValue();
		boolean isFirst = arr[1].equals("1");
		return AppUtils.getVersionCode(context) != versionCode ? true : isFirst;
	}

	public static long getLastSmsTime(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getLong("lastSmsTime", 0);
	}

	public static void updateLastSmsTime(Context context) {
		context.getSharedPreferences("db_info", Context.MODE_PRIVATE).edit()
				.putLong("lastSmsTime", System.currentTimeMillis()).commit();
	}

	/**
	 * Notifications default to on until setNotify stores false.
	 */
	public static boolean isNotify(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getBoolean("isNotify", true);
	}

	public static boolean needRefreshServiceInfo(Context context) {
		// The cached URLs count as stale when never saved, when older than 60000 ms (one minute),
		// or when either URL is empty. saveServiceInfo clears all three conditions in one commit.
		return getLastAboutService(context) == 0
				|| System.currentTimeMillis() - getLastAboutService(context) > 60000
				|| TextUtils.isEmpty(getAboutUrl(context))
				|| TextUtils.isEmpty(getServiceUrl(context));
	}

	public static String getAboutUrl(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getString("aboutUrl", "");
	}

	public static String getServiceUrl(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getString("serviceUrl", "");
	}

	public static Long getLastAboutService(Context context) {
		return context.getSharedPreferences("db_info", Context.MODE_PRIVATE)
				.getLong("lastAboutService", 0);
	}
}
