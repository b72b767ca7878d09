// Backend stand-in (replaces the app's REST backend): the property services. c=promotes (banners by name),
// c=certified (the user's certified houses, with fee plans, cars and park types), c=orders (fee and parking
// orders), c=ApiFetchings (payment parameters of an order branch), c=phones, c=parts, c=suggestions (repairs,
// complaints, suggestions, feedback, their lists and status logs), c=CommunityActivity, c=ActivityComments,
// c=Administrator (staff, likes), c=broadbands and c=parkings (free spaces, reservations).
// A user's certified houses are the rooms of the user's "authentications" (owner authentication).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class ServiceResources {
	static final Map<String, String> SUGGESTION_TYPES = Map.of("1", "投诉", "2", "个人报修", "5", "建议", "6", "公共报修",
			"7", "意见反馈");

	public static void register() {
		Backend.on("promotes", c -> {
			JSONArray r = new JSONArray();
			for (Object o : Backend.filter("promotes", "name", c.params.getOrDefault("name", "lazyhelp")))
				if (((JSONObject) o).getString("communityId").equals(c.param("community_id")))
					r.add(pick((JSONObject) o, "src", "href", "type"));
			return r;
		});
		Backend.on("certified", c -> {
			JSONObject user = c.requireUser();
			String action = c.params.getOrDefault("action", "");
			JSONArray list = new JSONArray();
			for (JSONObject h : houses(user)) {
				if (action.equals("months") || action.equals("car_months")) h.put("months", Backend.list("payWays"));
				if (action.equals("car_months") || action.equals("cars")) {
					JSONArray cars = new JSONArray();
					for (Object car : Backend.filter("cars", "buildFloorNo", h.getString("buildFloorNo")))
						cars.add(((JSONObject) car).getString("carLicense"));
					h.put("carLicenses", cars);
				}
				if (action.equals("car_months")) h.put("parkTypes", Backend.filter("parkTypes", "communityId", h.get("communityId")));
				list.add(h);
			}
			return new JSONObject(Map.of("list", list));
		});
		Backend.on("orders", ServiceResources::orders);
		Backend.on("ApiFetchings", c -> {
			JSONObject user = c.requireUser();
			String branch = c.params.getOrDefault("orderBranch", "1");
			switch (c.params.getOrDefault("payType", "0")) {
			case "1":
				return new JSONObject(Map.of("alipayCallBackUrl", "http://" + c.host + "/alipay/notify/" + branch));
			case "2":
				String sn = c.param("orderSn");
				if (sn == null || sn.isEmpty()) return Call.fail(400, "缺少订单号");
				// A new UnionPay transaction number for the order, kept with it.
				JSONObject tn = new JSONObject(Map.of("unionTn", "UP" + Backend.nextId(), "orderSn", sn, "orderBranch", branch,
						"userId", user.getString("userId")));
				Backend.list("transactions").add(tn);
				return new JSONObject(Map.of("unionTn", tn.getString("unionTn")));
			default:
				return Call.fail(400, "不支持的支付方式");
			}
		});
		Backend.on("phones", c -> new JSONObject(Map.of("list", strip(Backend.filter("phones", "communityId",
				c.param("community_id")), "communityId"))));
		Backend.on("parts", c -> new JSONObject(Map.of("list", strip(Backend.filter("repairParts", "communityId",
				c.param("community_id")), "communityId"))));
		Backend.on("suggestions", ServiceResources::suggestions);
		Backend.on("CommunityActivity", c -> {
			JSONObject user = c.requireUser();
			JSONArray r = new JSONArray();
			for (Object o : Backend.filter("communityActivities", "communityId", user.get("communityId"))) {
				JSONObject a = ((JSONObject) o).clone();
				a.put("communityName", community(a.getIntValue("communityId")).getString("name"));
				r.add(a);
			}
			return c.page(r);
		});
		Backend.on("ActivityComments", c -> {
			JSONObject user = c.requireUser();
			String id = c.param("activity_id");
			if (Backend.find("communityActivities", "activityId", id) == null) return Call.fail(404, "活动不存在");
			if (c.method.equals("GET")) return c.page(strip(Backend.filter("activityComments", "activityId", id), "activityId"));
			String content = c.params.getOrDefault("content", "").trim();
			if (content.isEmpty()) return Call.fail(400, "评论内容不能为空");
			JSONObject comment = new JSONObject(true);
			comment.put("activityId", id);
			comment.put("name", user.getString("name"));
			comment.put("content", content);
			comment.put("time", System.currentTimeMillis());
			Backend.list("activityComments").add(0, comment);
			return null;
		});
		Backend.on("Administrator", ServiceResources::administrator);
		Backend.on("broadbands", c -> {
			JSONObject user = c.requireUser();
			JSONObject plan = Backend.find("feePlans", "communityId", user.get("communityId"));
			return plan == null ? Call.fail(404, "本小区暂无网络服务") : new JSONObject(Map.of("url", plan.getString("broadband")));
		});
		Backend.on("parkings", ServiceResources::parkings);
	}

	static JSONObject community(int id) {
		JSONObject c = Backend.find("communities", "communityId", id);
		return c == null ? new JSONObject() : c;
	}

	/** The user's certified houses as HouseInfo objects. */
	static java.util.List<JSONObject> houses(JSONObject user) {
		java.util.List<JSONObject> r = new java.util.ArrayList<>();
		JSONArray auths = Backend.filter("authentications", "userId", user.getString("userId"));
		for (Object b : Backend.list("buildings")) {
			JSONObject building = (JSONObject) b;
			for (Object o : building.getJSONArray("rooms")) {
				JSONObject room = (JSONObject) o;
				boolean own = false;
				for (Object a : auths)
					own |= room.getString("buildFloorNo").equals(((JSONObject) a).getString("buildFloorNo"));
				if (!own) continue;
				JSONObject h = new JSONObject(true);
				h.put("communityId", building.getIntValue("communityId"));
				h.put("communityName", community(building.getIntValue("communityId")).getString("name"));
				h.put("buildFloors", building.getString("buildFloor") + room.getString("buildFloor"));
				h.put("buildFloorNo", room.getString("buildFloorNo"));
				h.put("houseHolder", room.getString("holder"));
				h.put("houseHolderPhone", room.getString("holderPhone"));
				r.add(h);
			}
		}
		return r;
	}

	static Object orders(Call c) {
		JSONObject user = c.requireUser();
		if (c.method.equals("GET")) {
			JSONArray mine = Backend.filter("orders", "userId", user.getString("userId"));
			return c.page(strip(mine, "userId"));
		}
		JSONObject house = null;
		for (JSONObject h : houses(user))
			if (h.getString("buildFloorNo").equals(c.param("build_floors"))
					&& h.getString("communityId").equals(c.param("community_id"))) house = h;
		if (house == null) return Call.fail(403, "您尚未认证该房屋");
		JSONObject way = Backend.find("payWays", "wayId", c.param("way_id"));
		if (way == null) return Call.fail(400, "请选择缴费时长");
		JSONObject plan = Backend.find("feePlans", "communityId", house.get("communityId"));
		boolean parking = "2".equals(c.param("order_type"));
		JSONObject order = new JSONObject(true);
		float monthPrice = plan == null ? 0 : plan.getFloatValue("monthPrice");
		if (parking) {
			String car = c.param("car_license");
			boolean own = false;
			for (Object o : Backend.filter("cars", "buildFloorNo", house.getString("buildFloorNo")))
				own |= ((JSONObject) o).getString("carLicense").equals(car);
			JSONObject type = null;
			for (Object o : Backend.filter("parkTypes", "communityId", house.get("communityId")))
				if (((JSONObject) o).getString("id").equals(c.param("park_type_id"))) type = (JSONObject) o;
			if (!own) return Call.fail(403, "该车牌不属于此房屋");
			if (type == null) return Call.fail(400, "请选择车位类型");
			monthPrice = type.getFloatValue("monthPrice");
			order.put("carLicense", car);
			order.put("parkType", type.getString("name"));
		}
		int months = way.getIntValue("months");
		float total = monthPrice * months;
		String address = house.getString("communityName") + house.getString("buildFloors");
		long now = System.currentTimeMillis();
		order.put("userId", user.getString("userId"));
		order.put("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + Backend.nextId());
		order.put("orderType", parking ? 2 : 1);
		order.put("orderTypeName", parking ? "停车缴费" : "物业缴费");
		order.put("houseHolder", house.getString("houseHolder"));
		order.put("buildFloor", address);
		order.put("payObject", parking ? order.getString("carLicense") : address);
		order.put("monthShowName", way.getString("showName"));
		order.put("months", months);
		order.put("duration", way.getString("showName"));
		order.put("discountRemarks", way.getString("discountRemarks"));
		order.put("totalPrice", total);
		order.put("payPrice", total * way.getFloatValue("discountNum"));
		order.put("orderPrice", total * way.getFloatValue("discountNum"));
		order.put("status", 0);
		order.put("statusName", "待支付");
		order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
		Backend.list("orders").add(0, order);
		return strip(new JSONArray(java.util.List.of(order)), "userId").get(0);
	}

	static Object suggestions(Call c) {
		JSONObject user = c.requireUser();
		if (c.method.equals("GET")) {
			if ("logs".equals(c.param("action"))) {
				JSONObject s = Backend.find("suggestions", "suggestNo", c.param("name"));
				if (s == null || !s.getString("userId").equals(user.getString("userId"))) return Call.fail(404, "记录不存在");
				return new JSONObject(Map.of("list", s.getJSONArray("logs")));
			}
			JSONArray r = new JSONArray();
			for (Object o : Backend.filter("suggestions", "userId", user.getString("userId"))) {
				JSONObject s = (JSONObject) o;
				if (s.getString("type").equals(c.param("type"))) r.add(pick(s, "suggestNo", "type", "name", "telephone",
						"partName", "content", "appointment", "time"));
			}
			return c.page(r);
		}
		String type = c.params.getOrDefault("type", "");
		if (!SUGGESTION_TYPES.containsKey(type)) return Call.fail(400, "类型错误");
		String content = c.params.getOrDefault("content", "").trim(), pics = c.param("pics"), part = c.param("part_id");
		if (content.isEmpty() && pics == null && part == null) return Call.fail(400, "内容不能为空");
		if (!type.equals("7") && c.params.getOrDefault("name", "").trim().isEmpty()) return Call.fail(400, "请填写姓名");
		JSONObject p = part == null ? null : Backend.find("repairParts", "id", part);
		long now = System.currentTimeMillis();
		JSONObject s = new JSONObject(true);
		s.put("userId", user.getString("userId"));
		s.put("communityId", c.params.getOrDefault("community_id", user.getString("communityId")));
		s.put("suggestNo", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + Backend.nextId());
		s.put("type", type);
		s.put("name", c.params.getOrDefault("name", user.getString("name")));
		// Repairs send the mobile as "telphone" and the phone as "phone", complaints the mobile as "telephone".
		s.put("telephone", c.params.getOrDefault("telphone", c.params.getOrDefault("telephone", c.param("phone"))));
		s.put("phone", c.param("phone"));
		s.put("object", c.param("object"));
		s.put("partName", p == null ? "" : p.getString("partName"));
		s.put("content", content);
		s.put("appointment", c.param("appointment"));
		s.put("pics", pics == null ? new JSONArray() : JSONArray.parseArray(pics));
		s.put("time", now);
		JSONObject log = new JSONObject(true);
		log.put("prevStatus", 0);
		log.put("currentStatus", 1);
		log.put("prevStatusName", "");
		log.put("currentStatusName", "已提交");
		log.put("suggestNo", s.getString("suggestNo"));
		log.put("time", now);
		log.put("remarks", "");
		s.put("logs", new JSONArray(java.util.List.of(log)));
		Backend.list("suggestions").add(0, s);
		return null;
	}

	static Object administrator(Call c) {
		JSONObject user = c.requireUser();
		if (c.method.equals("GET")) {
			String id = c.param("id");
			if (id == null) return new JSONObject(Map.of("list", strip(Backend.filter("staff", "communityId",
					user.get("communityId")), "intro")));
			JSONObject s = Backend.find("staff", "id", id);
			if (s == null) return Call.fail(404, "人员不存在");
			s = s.clone();
			s.put("isLike", liked(user, id) == null ? 0 : 1);
			return s;
		}
		String id = c.param("obj_id");
		if (Backend.find("staff", "id", id) == null) return Call.fail(404, "人员不存在");
		JSONObject like = liked(user, id);
		if (c.method.equals("DELETE")) {
			if (like == null) return Call.fail(404, "未点赞");
			Backend.list("staffLikes").remove(like);
			return null;
		}
		if (like != null) return Call.fail(403, "已点赞");
		like = new JSONObject(true);
		like.put("userId", user.getString("userId"));
		like.put("id", id);
		Backend.list("staffLikes").add(like);
		return null;
	}

	static JSONObject liked(JSONObject user, String id) {
		for (Object o : Backend.filter("staffLikes", "userId", user.getString("userId")))
			if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
		return null;
	}

	static Object parkings(Call c) {
		c.requireUser();
		String community = c.param("community_id");
		JSONObject plan = Backend.find("feePlans", "communityId", community);
		if (plan == null) return Call.fail(404, "本小区暂无车位");
		JSONArray taken = Backend.filter("parkingReservations", "communityId", community);
		int count = plan.getIntValue("parkingSpaces");
		if (c.method.equals("GET")) {
			if ("count".equals(c.param("action"))) {
				JSONObject r = new JSONObject(true);
				r.put("count", "" + count);
				r.put("remain", "" + (count - taken.size()));
				r.put("parkingRemark", plan.getString("parkingRemark"));
				return r;
			}
			for (Object o : taken)
				if (((JSONObject) o).getString("carLicense").equals(c.param("car_license")))
					return pick((JSONObject) o, "parkNumber");
			// No booking yet: answered in the body as 404.
			return Call.fail(404, "尚未预约");
		}
		for (Object o : taken)
			if (((JSONObject) o).getString("carLicense").equals(c.param("car_license"))) return Call.fail(403, "该车牌已预约车位");
		if (taken.size() >= count) return Call.fail(403, "车位已满");
		JSONObject r = new JSONObject(true);
		r.put("communityId", community);
		r.put("buildFloorNo", c.param("build_floors"));
		r.put("carLicense", c.param("car_license"));
		r.put("name", c.param("name"));
		r.put("mobile", c.param("mobile"));
		r.put("parkNumber", "" + (taken.size() + 1));
		Backend.list("parkingReservations").add(r);
		return pick(r, "parkNumber");
	}

	static JSONObject pick(JSONObject o, String... fields) {
		JSONObject r = new JSONObject(true);
		for (String f : fields) r.put(f, o.get(f));
		return r;
	}

	static JSONArray strip(JSONArray a, String field) {
		JSONArray r = new JSONArray();
		for (Object o : a) {
			JSONObject x = ((JSONObject) o).clone();
			x.remove(field);
			r.add(x);
		}
		return r;
	}
}
