// Backend stand-in (replaces the app's REST backend): c=abouts (about and service-terms pages) and c=sms
// (a code "sent" is kept for Backend.lastSmsCode and printed; POST checks it) and c=favorites (a user's
// favourite posts, communities and stores by obj_type; stores send none) and c=files (an uploaded picture is
// kept as a blob and served under its URL).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class CoreResources {
	private static final Random random = new Random();

	/** The table and id field that favourites of each obj_type point at ("" for stores); later areas add theirs. */
	public static final Map<String, String[]> favoriteTables = new HashMap<>();

	static {
		favoriteTables.put("5", new String[] { "communities", "communityId" });
	}

	public static void register() {
		Backend.on("files", c -> {
			c.requireUser();
			Call.Part file = c.files.values().iterator().next();
			String path = "files/" + Backend.nextId() + "-" + file.filename;
			Backend.blobs.put(c.host + "/" + path, file.data);
			JSONObject data = new JSONObject(true);
			data.put("upload", path);
			data.put("show", "http://" + c.host + "/" + path);
			return data;
		});
		Backend.on("favorites", c -> {
			JSONObject user = c.requireUser();
			String type = c.params.getOrDefault("obj_type", ""), id = c.param("id");
			JSONObject key = new JSONObject(true);
			key.put("userId", user.getString("userId"));
			key.put("obj_type", type);
			key.put("id", id);
			JSONArray favorites = Backend.list("favorites");
			if (c.method.equals("GET")) {
				if (id != null) return new JSONObject(Map.of("isFavorite", favorites.contains(key)));
				JSONArray objects = new JSONArray();
				String[] table = favoriteTables.get(type);
				for (Object f : favorites) {
					JSONObject fav = (JSONObject) f;
					if (fav.get("userId").equals(key.get("userId")) && fav.get("obj_type").equals(type))
						objects.add(Backend.find(table[0], table[1], fav.get("id")));
				}
				return c.page(type.equals("5") ? AccountResources.forCaller(user, objects) : objects);
			}
			if (c.method.equals("DELETE")) return favorites.remove(key) ? null : Call.fail(404, "未收藏");
			if (favorites.contains(key)) return Call.fail(403, "已收藏");
			favorites.add(key);
			return null;
		});
		Backend.on("abouts", c -> Backend.seed().getJSONObject("abouts"));
		Backend.on("sms", c -> {
			String mobile = c.param("mobile");
			if (c.method.equals("GET")) {
				String code = String.format("%06d", random.nextInt(1000000));
				Backend.smsCodes.put(mobile, code);
				System.out.println("backend: SMS code for " + mobile + ": " + code);
				return null;
			}
			String code = Backend.smsCodes.get(mobile);
			return code != null && code.equals(c.param("code")) ? null : Call.fail(400, "验证码错误");
		});
	}
}
