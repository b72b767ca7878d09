/*
 * Caches a list of banner items as one JSON string in the private "lazyAd" preferences file,
 * together with the time it was saved.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.BannerItem;

import java.util.List;

public class LazyAdPrefs {
	private static final String DB_NAME = "lazyAd";

	public static void clearLazyAds(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public static void saveLazyAds(Context ctx, List<BannerItem> list) {
		String json = JSONObject.toJSONString(list);
		SharedPreferences sp = ctx.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString("adList", json)
				.putLong("lastTime", System.currentTimeMillis()).commit();
	}

	/**
	 * Any failure while reading or parsing returns null instead of throwing, for example stored
	 * text that is not a JSON array of banner items.
	 */
	public static List<BannerItem> loadLazyAds(Context ctx) {
		try {
			SharedPreferences sp = ctx.getSharedPreferences(DB_NAME,
					Context.MODE_PRIVATE);
			String json = sp.getString("adList", "");
			return JSONObject.parseArray(json,
					BannerItem.class);
		} catch (Exception e) {

		}
		return null;
	}

}
