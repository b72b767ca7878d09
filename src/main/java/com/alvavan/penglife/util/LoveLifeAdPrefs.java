/*
 * Keeps a separate banner list as fastjson text under "adList" in the private "loveLifeAd" file,
 * stamped with its save time under "lastTime".
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.BannerItem;

import java.util.List;

public class LoveLifeAdPrefs {
	private static final String DB_NAME = "loveLifeAd";

	public static void clearLoveLifeAds(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		// Clearing the file removes both the list and its timestamp.
		sp.edit().clear().commit();
	}

	public static void saveLoveLifeAds(Context ctx, List<BannerItem> list) {
		String json = JSONObject.toJSONString(list);
		SharedPreferences sp = ctx.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString("adList", json)
				.putLong("lastTime", System.currentTimeMillis()).commit();
	}

	/**
	 * Returns null rather than throwing when the stored JSON cannot be parsed into banner items.
	 */
	public static List<BannerItem> loadLoveLifeAds(Context ctx) {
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
