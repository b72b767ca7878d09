// Backend stand-in (replaces the app's REST backend): c=locations (the seed's "stores" near a community, by
// category and radius, paged; or by keyword) and c=deals (the seed's "deals" of a community); stores are the
// favourites sent with no obj_type.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ShopResources {
	public static void register() {
		CoreResources.favoriteTables.put("", new String[] { "stores", "storeId" });
		Backend.on("locations", c -> {
			JSONObject community = community(c);
			String keyword = c.param("keyword");
			int cate = c.intParam("cate_id", 0), radius = c.intParam("radius", 0);
			List<JSONObject> found = new ArrayList<>();
			for (Object o : Backend.list("stores")) {
				JSONObject s = (JSONObject) o;
				int d = distance(community, s);
				if (radius > 0 && d > radius) continue;
				if (cate != 0 && cate != s.getIntValue("cateId") && cate != s.getIntValue("pcateId")) continue;
				if (keyword != null && !(s.getString("storeName") + " " + s.getString("storeCategory") + " "
						+ s.getString("storeAddress")).contains(keyword)) continue;
				JSONObject r = s.clone();
				r.put("distance", d);
				found.add(r);
			}
			found.sort(Comparator.comparingInt(s -> s.getIntValue("distance")));
			return c.page(found);
		});
		Backend.on("deals", c -> {
			JSONObject data = new JSONObject(true);
			data.put("list", Backend.filter("deals", "communityId", community(c).getIntValue("communityId")));
			return data;
		});
	}

	private static JSONObject community(Call c) {
		JSONObject community = Backend.find("communities", "communityId", c.param("community_id"));
		if (community == null) throw Call.fail(404, "小区不存在");
		return community;
	}

	/** Metres between a community and a store, over the earth's surface. */
	static int distance(JSONObject from, JSONObject to) {
		double la1 = Math.toRadians(from.getDoubleValue("latitude")), la2 = Math.toRadians(to.getDoubleValue("latitude"));
		double dLo = Math.toRadians(to.getDoubleValue("longitude") - from.getDoubleValue("longitude"));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
