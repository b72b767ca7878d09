// Backend stand-in (replaces the app's REST backend): accounts and sessions (c=verification, users,
// passwords), cities and communities (regionals, communities), owner authentication (floors, residents,
// authentications), push (channels, and over https notices and messages) and app versions (versions).
// Register and password reset use up the SMS code sent to the number; c=verification never answers 900/901.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AccountResources {
	/** Nearby communities lie within this many km of the position sent. */
	static final double NEAR_KM = 20;

	public static void register() {
		Backend.on("verification", c -> {
			if (c.method.equals("DELETE")) {
				Accounts.logout(c.token());
				return null;
			}
			JSONObject user = Accounts.check(c.param("username"), c.param("password"));
			if (user == null) return Call.fail(400, "用户名或密码错误");
			Accounts.login(user);
			return Accounts.info(user);
		});
		Backend.on("users", AccountResources::users);
		Backend.on("passwords", c -> {
			String mobile = c.param("mobile");
			JSONObject user = Accounts.find(mobile);
			if (user == null) return Call.fail(404, "该手机号码未注册");
			useSmsCode(mobile);
			user.put("password", c.param("password"));
			Accounts.login(user);
			return Accounts.info(user);
		});
		Backend.on("regionals", c -> {
			// Hot cities come twice: in their letter's section and as an extra isHot=1 row.
			JSONArray cities = new JSONArray();
			for (Object o : Backend.list("cities")) {
				JSONObject city = (JSONObject) o;
				if (city.getIntValue("isHot") == 1) {
					JSONObject plain = city.clone();
					plain.put("isHot", 0);
					cities.add(plain);
				}
				cities.add(city);
			}
			return cities;
		});
		Backend.on("communities", AccountResources::communities);
		Backend.on("floors", c -> {
			JSONArray result = new JSONArray();
			for (Object o : Backend.filter("buildings", "communityId", c.param("community_id"))) {
				JSONObject building = (JSONObject) o;
				if (c.param("buildFloorNo") == null) result.add(floor(building));
				else if (building.getString("buildFloorNo").equals(c.param("buildFloorNo")))
					for (Object room : building.getJSONArray("rooms"))
						result.add(floor((JSONObject) room));
			}
			return c.page(result);
		});
		Backend.on("residents", c -> {
			c.requireUser();
			JSONObject room = room(c.param("community_id"), c.param("buildFloorNo"));
			if (room == null) return Call.fail(404, "未找到该房间");
			JSONObject data = new JSONObject(true);
			data.put("holder", room.getString("holder"));
			data.put("holderPhone", room.getString("holderPhone").substring(0, 6));
			return data;
		});
		Backend.on("authentications", c -> {
			JSONObject user = c.requireUser();
			JSONObject room = room(c.param("community_id"), c.param("buildFloorNo"));
			if (room == null) return Call.fail(404, "未找到该房间");
			if (!room.getString("holderPhone").equals(c.param("holderPhone")))
				return Call.fail(400, "手机号码与业主预留号码不符");
			JSONObject auth = new JSONObject(true);
			auth.put("userId", user.getString("userId"));
			auth.put("communityId", c.intParam("community_id", 0));
			auth.put("buildFloorNo", c.param("buildFloorNo"));
			auth.put("authType", c.intParam("auth_type", 2));
			Backend.list("authentications").add(auth);
			return null;
		});
		Backend.on("channels", c -> {
			c.requireUser().put("remoteId", c.param("remote_id"));
			return null;
		});
		Backend.on("notices", c -> {
			if (!c.https) return Call.fail(403, "https only");
			JSONObject user = c.requireUser();
			JSONObject notice = Backend.find("notices", "msgId", c.param("id"));
			if (notice == null || notice.getIntValue("communityId") != user.getIntValue("communityId"))
				return Call.fail(404, "通知不存在");
			return notice;
		});
		Backend.on("messages", c -> {
			if (!c.https) return Call.fail(403, "https only");
			JSONObject user = c.requireUser();
			JSONObject message = Backend.find("messages", "msgId", c.param("id"));
			if (message == null || !user.getString("userId").equals(message.getString("toUserId")))
				return Call.fail(404, "消息不存在");
			return message;
		});
		Backend.on("versions", c -> {
			JSONObject latest = null;
			for (Object o : Backend.filter("versions", "type", c.param("type")))
				if (latest == null || ((JSONObject) o).getIntValue("versionCode") > latest.getIntValue("versionCode"))
					latest = (JSONObject) o;
			return latest == null ? Call.fail(404, "无版本信息") : latest;
		});
	}

	private static Object users(Call c) {
		if (c.method.equals("POST")) {
			String username = c.param("username"), password = c.param("password");
			if (username == null || username.isEmpty() || password == null || password.isEmpty())
				return Call.fail(400, "用户名和密码不能为空");
			if (Accounts.find(username) != null) return Call.fail(403, "该手机号码已注册");
			useSmsCode(username);
			JSONObject user = Accounts.add(username, password);
			Accounts.login(user);
			return Accounts.info(user);
		}
		JSONObject user = c.requireUser();
		if (c.method.equals("PUT")) {
			if (c.param("password") != null) {
				if (!user.getString("password").equalsIgnoreCase(c.params.getOrDefault("old_password", "")))
					return Call.fail(403, "原密码错误");
				user.put("password", c.param("password"));
			}
			for (String field : new String[] { "name", "intro", "email", "qq" })
				if (c.param(field) != null) user.put(field, c.param(field));
			if (c.param("sex") != null) user.put("sex", c.intParam("sex", 0));
			if (c.param("birthday") != null) user.put("birthday", Long.parseLong(c.param("birthday")));
		}
		return Accounts.info(user);
	}

	private static Object communities(Call c) {
		if (c.method.equals("PUT")) {
			JSONObject user = c.requireUser();
			int id = c.intParam("community_id", 0);
			if (Backend.find("communities", "communityId", id) == null) return Call.fail(404, "小区不存在");
			user.put("communityId", id);
			user.put("isAuthenticated", authed(user, id));
			return Accounts.info(user).getJSONObject("communityInfo");
		}
		if (c.param("city_id") != null) return c.page(forCaller(c.user(), Backend.filter("communities", "cityId", c.param("city_id"))));
		if (c.param("longitude") == null || c.param("latitude") == null)
			return Call.fail(400, "缺少城市或位置");
		double lng = Double.parseDouble(c.param("longitude")), lat = Double.parseDouble(c.param("latitude"));
		List<JSONObject> near = new ArrayList<>();
		for (Object o : Backend.list("communities"))
			if (km((JSONObject) o, lat, lng) <= NEAR_KM) near.add((JSONObject) o);
		near.sort(Comparator.comparingDouble(o -> km(o, lat, lng)));
		return c.page(forCaller(c.user(), near));
	}

	/** 1 when the user (if any) authenticated as an owner in the community, else 0. */
	static int authed(JSONObject user, int communityId) {
		boolean authed = false;
		for (Object o : Backend.filter("authentications", "userId", user == null ? null : user.getString("userId")))
			authed |= ((JSONObject) o).getIntValue("communityId") == communityId;
		return authed ? 1 : 0;
	}

	/** Copies of the communities, each with the user's isAuthenticated. */
	static JSONArray forCaller(JSONObject user, List<?> communities) {
		JSONArray r = new JSONArray();
		for (Object o : communities) {
			JSONObject copy = ((JSONObject) o).clone();
			copy.put("isAuthenticated", authed(user, copy.getIntValue("communityId")));
			r.add(copy);
		}
		return r;
	}

	/** Haversine distance in km from a community's latitude/longitude to a position. */
	static double km(JSONObject community, double lat, double lng) {
		double la1 = Math.toRadians(community.getDoubleValue("latitude")), la2 = Math.toRadians(lat);
		double dla = la2 - la1, dlo = Math.toRadians(lng - community.getDoubleValue("longitude"));
		double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** Register and reset need a code sent to the number (GET c=sms); each code serves once. */
	private static void useSmsCode(String mobile) {
		if (Backend.smsCodes.remove(mobile) == null) throw Call.fail(403, "请先获取短信验证码");
	}

	private static JSONObject floor(JSONObject o) {
		JSONObject f = new JSONObject(true);
		f.put("buildFloor", o.getString("buildFloor"));
		f.put("buildFloorNo", o.getString("buildFloorNo"));
		return f;
	}

	private static JSONObject room(String communityId, String roomNo) {
		for (Object b : Backend.filter("buildings", "communityId", communityId))
			for (Object r : ((JSONObject) b).getJSONArray("rooms"))
				if (((JSONObject) r).getString("buildFloorNo").equals(roomNo)) return (JSONObject) r;
		return null;
	}
}
