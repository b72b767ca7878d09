/*
 * Persists the signed-in user's profile, login token, bound community and post, comment and follow
 * counters in the private "user_info" preferences file. saveUser and saveCommunity write these
 * keys, and getUser and getCommunity rebuild fresh model objects from them, with empty or zero
 * defaults. Login is judged by a non-empty token and community binding by a non-zero community id;
 * clearUser wipes every key at once.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.model.UserInfo;

public class UserPrefs {

	public static int getPostCount(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getInt("pcount", 0);
	}

	/**
	 * Needs a non-null user with a non-null community, since both are read without checks.
	 */
	public static void saveUser(Context ctx, UserInfo user, boolean refreshTime) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).edit();
		editor.putString("userName", user.getUserName());
		editor.putString("pwd", user.getPwd());
		editor.putString("token", user.getToken());
		editor.putString("userId", user.getUserId());
		editor.putString("name", user.getName());
		editor.putString("qq", user.getQq());
		editor.putString("email", user.getEmail());
		editor.putString("intro", user.getIntro());
		// saveCommunity commits through its own editor before this one. Because an editor writes
		// only the keys put into it, the community keys survive this later commit.
		saveCommunity(ctx, user.getCommunityInfo());
		editor.putInt("sex", user.getSex());
		editor.putString("headicon", user.getHeadIcon());
		editor.putLong("birthday", user.getBirthday());
		editor.putLong("registTime", user.getRegistTime());
		// The last-save time only moves when refreshTime is true; getLastTime reads it and reports
		// 0 if it was never stored.
		if(refreshTime){
			editor.putLong("lasttime", System.currentTimeMillis());
		}		
		editor.commit();
	}

	public static void setPostCount(Context ctx, int pcount) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putInt("pcount", pcount).commit();
	}

	public static void saveCommunity(Context ctx, CommunityInfoForSelect ci) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).edit();
		editor.putInt("communityId", ci.getCommunityId());
		editor.putInt("isAuthenticated", ci.getIsAuthenticated());
		editor.putString("communityName", ci.getName());
		editor.putString("communityAddress", ci.getAddress());
		editor.putString("communityCity", ci.getCity());
		editor.putString("apps", ci.getAppsJsonString());
		editor.commit();
	}

	public static int getCommentCount(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getInt("ccount", 0);
	}

	public static void setCommentCount(Context ctx, int ccount) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putInt("ccount", ccount).commit();
	}

	public static int getFollowCount(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getInt("fcount", 0);
	}

	public static void setFollowCount(Context ctx, int fcount) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putInt("fcount", fcount).commit();
	}

	/**
	 * Reads the current value and writes it back plus one, e.g. 4 becomes 5; an absent counter
	 * starts from 0.
	 */
	public static void incrementPostCount(Context ctx) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit()
				.putInt("pcount", UserPrefs.getPostCount(ctx) + 1)
				.commit();
	}

	public static void incrementCommentCount(Context ctx) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit()
				.putInt("ccount", UserPrefs.getCommentCount(ctx) + 1)
				.commit();
	}

	public static void incrementFollowCount(Context ctx) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit()
				.putInt("fcount", UserPrefs.getFollowCount(ctx) + 1)
				.commit();
	}

	/**
	 * Never goes below zero: 3 becomes 2 and 0 stays 0, and a negative stored value is written
	 * back unchanged.
	 */
	public static void decrementPostCount(Context ctx) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit()
				.putInt("pcount",
						UserPrefs.getPostCount(ctx) <= 0 ? UserPrefs
								.getPostCount(ctx) : UserPrefs.getPostCount(ctx) - 1)
				.commit();
	}

	public static void decrementFollowCount(Context ctx) {
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit()
				.putInt("fcount",
						UserPrefs.getFollowCount(ctx) <= 0 ? UserPrefs
								.getFollowCount(ctx) : UserPrefs
								.getFollowCount(ctx) - 1).commit();
	}

	/**
	 * Removes everything in the file, counters and community included, so isLoggedIn returns false
	 * afterward.
	 */
	public static void clearUser(Context ctx) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	public static boolean isAuthenticated(Context ctx) {
		// Builds the whole community object only to compare its isAuthenticated flag with 1; an
		// unset flag reads as 0.
		return getCommunity(ctx).getIsAuthenticated() == 1;
	}
	
	/**
	 * Same test as hasCommunityBound: a community id of 0, the default, means no community is
	 * bound.
	 */
	public static boolean hasCommunity(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getInt("communityId", 0) != 0;
	}
	
	public static boolean isLoggedIn(Context ctx){
		// Only the token decides: an empty or missing token means logged out, whatever else is
		// stored.
		return !TextUtils.isEmpty(ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", ""));
	}

	public static int getCommunityId(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getInt("communityId", 0);
	}
	
	public static boolean hasCommunityBound(Context ctx){
		return getCommunityId(ctx)!=0;
	}

	/**
	 * Counters and the last-save time are not part of the returned object; read them through their
	 * own getters.
	 */
	public static UserInfo getUser(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		UserInfo user = new UserInfo();
		user.setUserName(sp.getString("userName", ""));
		user.setPwd(sp.getString("pwd", ""));
		user.setName(sp.getString("name", ""));
		user.setToken(sp.getString("token", ""));
		user.setSex(sp.getInt("sex", 0));
		user.setHeadIcon(sp.getString("headicon", ""));
		user.setBirthday(sp.getLong("birthday", 0));
		user.setUserId(sp.getString("userId", ""));
		user.setEmail(sp.getString("email", ""));
		user.setQq(sp.getString("qq", ""));
		user.setIntro(sp.getString("intro", ""));
		user.setRegistTime(sp.getLong("registTime", 0));
		user.setCommunityInfo(getCommunity(ctx));
		return user;
	}

	public static CommunityInfoForSelect getCommunity(Context ctx) {
		CommunityInfoForSelect ci = new CommunityInfoForSelect();		
		SharedPreferences sp = ctx.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		ci.setCommunityId(sp.getInt("communityId", 0));
		ci.setIsAuthenticated(sp.getInt("isAuthenticated", 0));
		ci.setName(sp.getString("communityName", ""));
		ci.setAddress(sp.getString("communityAddress", ""));
		ci.setCity(sp.getString("communityCity", ""));
		// The apps list is rebuilt from the JSON text that saveCommunity stored from
		// getAppsJsonString.
		ci.setAppsFromJsonString(sp.getString("apps", ""));
		return ci;
	}

	public static String getToken(Context ctx) {
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getString("token", "");
	}
	
	public static long getLastTime(Context ctx){
		return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getLong("lasttime", 0);
	}
}
