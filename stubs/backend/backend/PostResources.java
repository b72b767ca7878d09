// Backend stand-in (replaces the app's REST backend): the neighbours' post board. c=articles (lists by
// module community/hot or by author uid, one post by id, publish, delete own), c=comments (list by aid,
// comment or reply), c=approbations (like/unlike per user) and c=reportings (reasons 1-5), over the seed's
// "posts", "comments", "approbations" and "reportings"; favourites of posts are c=favorites obj_type 1.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PostResources {
	public static void register() {
		CoreResources.favoriteTables.put("1", new String[] { "posts", "postsId" });
		Backend.on("articles", PostResources::articles);
		Backend.on("comments", PostResources::comments);
		Backend.on("approbations", c -> {
			JSONObject user = c.requireUser();
			post(c.param("obj_id"));
			JSONObject key = new JSONObject(true);
			key.put("userId", user.getString("userId"));
			key.put("postsId", c.param("obj_id"));
			JSONArray likes = Backend.list("approbations");
			if (c.method.equals("DELETE")) return likes.remove(key) ? null : Call.fail(404, "未点赞");
			if (likes.contains(key)) return Call.fail(403, "已点赞");
			likes.add(key);
			return null;
		});
		Backend.on("reportings", c -> {
			JSONObject user = c.requireUser();
			post(c.param("obj_id"));
			JSONArray reasons = JSON.parseArray(c.params.getOrDefault("remarks", "[]"));
			if (reasons.isEmpty()) return Call.fail(400, "请选择举报理由");
			for (Object r : reasons)
				if (!(r instanceof Integer) || (Integer) r < 1 || (Integer) r > 5) return Call.fail(400, "举报理由错误");
			JSONObject report = new JSONObject(true);
			report.put("userId", user.getString("userId"));
			report.put("postsId", c.param("obj_id"));
			report.put("remarks", reasons);
			Backend.list("reportings").add(report);
			return null;
		});
	}

	private static JSONObject post(String id) {
		JSONObject p = Backend.find("posts", "postsId", id);
		if (p == null) throw Call.fail(404, "帖子不存在");
		return p;
	}

	private static Object articles(Call c) {
		JSONObject user = c.user();
		if (c.method.equals("POST")) {
			user = c.requireUser();
			String content = c.params.getOrDefault("content", "").trim();
			int tag = c.intParam("postsTag", 0);
			if (content.isEmpty()) return Call.fail(400, "内容不能为空");
			if (tag < 1 || tag > 10) return Call.fail(400, "标签错误");
			JSONObject p = new JSONObject(true);
			p.put("postsId", "" + Backend.nextId());
			p.put("userId", user.getString("userId"));
			p.put("communityId", user.getIntValue("communityId"));
			p.put("time", System.currentTimeMillis());
			p.put("postsTag", tag);
			p.put("content", content);
			p.put("coverPic", c.param("coverPic") == null ? "" : url(c, c.param("coverPic")));
			JSONArray pics = new JSONArray();
			for (Object u : JSON.parseArray(c.params.getOrDefault("pics", "[]"))) pics.add(url(c, (String) u));
			p.put("pics", pics);
			Backend.list("posts").add(0, p);
			return view(p, user);
		}
		if (c.method.equals("DELETE")) {
			user = c.requireUser();
			JSONObject p = post(c.param("id"));
			if (!p.getString("userId").equals(user.getString("userId"))) return Call.fail(403, "只能删除自己的帖子");
			Backend.list("posts").remove(p);
			return null;
		}
		if (c.param("id") != null) return view(post(c.param("id")), user);
		String module = c.params.getOrDefault("module", ""), mark = c.params.getOrDefault("tag", "");
		if (mark.equals("mine") || mark.equals("favorite")) {
			// The signed-in user's own posts, or the posts the user keeps as favourites.
			user = c.requireUser();
			List<JSONObject> found = new ArrayList<>();
			for (Object o : Backend.list("posts")) {
				JSONObject p = (JSONObject) o, key = new JSONObject(true);
				key.put("userId", user.getString("userId"));
				key.put("obj_type", "1");
				key.put("id", p.getString("postsId"));
				if (mark.equals("mine") ? p.getString("userId").equals(user.getString("userId")) : Backend.list("favorites").contains(key))
					found.add(view(p, user));
			}
			return c.page(found);
		}
		int tag = c.intParam("tag", 0);
		if (module.equals("community")) user = c.requireUser();
		List<JSONObject> found = new ArrayList<>();
		for (Object o : Backend.list("posts")) {
			JSONObject p = (JSONObject) o;
			if (c.param("uid") != null ? !p.getString("userId").equals(c.param("uid"))
					: module.equals("community") && p.getIntValue("communityId") != user.getIntValue("communityId")) continue;
			if (tag == 0 || p.getIntValue("postsTag") == tag) found.add(view(p, user));
		}
		if (module.equals("hot"))
			found.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("likeCount") - p.getIntValue("commentCount")));
		return c.page(found);
	}

	private static String url(Call c, String upload) {
		return "http://" + c.host + "/" + upload;
	}

	/** The post as the app reads it (Posts), for the viewer (isLike). */
	private static JSONObject view(JSONObject p, JSONObject viewer) {
		JSONObject v = p.clone();
		String id = p.getString("postsId");
		v.remove("userId");
		v.remove("communityId");
		v.put("title", "");
		v.put("likeCount", Backend.filter("approbations", "postsId", id).size());
		v.put("commentCount", Backend.filter("comments", "postsId", id).size());
		boolean liked = false;
		if (viewer != null)
			for (Object l : Backend.filter("approbations", "postsId", id))
				liked |= viewer.getString("userId").equals(((JSONObject) l).getString("userId"));
		v.put("isLike", liked ? 1 : 0);
		v.put("authorInfo", author(p.getString("userId")));
		return v;
	}

	private static JSONObject author(String userId) {
		JSONObject u = Backend.find("users", "userId", userId);
		JSONObject a = new JSONObject(true);
		a.put("userId", userId);
		a.put("nickName", u.getString("name"));
		a.put("headIcon", u.getString("headIcon"));
		a.put("communityId", u.getIntValue("communityId"));
		JSONObject community = Backend.find("communities", "communityId", u.getIntValue("communityId"));
		a.put("city", community == null ? "" : community.getString("city"));
		a.put("communityName", community == null ? "" : community.getString("name"));
		return a;
	}

	private static Object comments(Call c) {
		if (c.method.equals("GET")) {
			// Without a post: the signed-in user's own comments.
			JSONArray source = c.param("aid") == null ? Backend.filter("comments", "userId", c.requireUser().getString("userId"))
					: Backend.filter("comments", "postsId", post(c.param("aid")).getString("postsId"));
			List<JSONObject> list = new ArrayList<>();
			for (Object o : source) list.add(comment((JSONObject) o));
			return c.page(list);
		}
		JSONObject user = c.requireUser();
		String content = c.params.getOrDefault("commentContent", "").trim();
		post(c.param("postsId"));
		if (content.isEmpty()) return Call.fail(400, "回复内容不能为空");
		String to = c.param("toCommentId");
		if (to != null && Backend.find("comments", "commentId", to) == null) return Call.fail(404, "评论不存在");
		JSONObject m = new JSONObject(true);
		m.put("commentId", "" + Backend.nextId());
		m.put("postsId", c.param("postsId"));
		m.put("userId", user.getString("userId"));
		m.put("commentContent", content);
		m.put("commentTime", System.currentTimeMillis());
		if (to != null) m.put("toCommentId", to);
		Backend.list("comments").add(m);
		return comment(m);
	}

	/** A comment as the app reads it (PostsComment): type 1 with toAuthorInfo when a reply ({} otherwise: CommentDao reads it). */
	private static JSONObject comment(JSONObject m) {
		JSONObject v = new JSONObject(true);
		v.put("commentId", m.getString("commentId"));
		v.put("commentContent", m.getString("commentContent"));
		v.put("commentTime", m.getLongValue("commentTime"));
		v.put("authorInfo", author(m.getString("userId")));
		JSONObject to = m.containsKey("toCommentId") ? Backend.find("comments", "commentId", m.getString("toCommentId")) : null;
		v.put("commentType", to == null ? 0 : 1);
		v.put("toAuthorInfo", to == null ? new JSONObject() : author(to.getString("userId")));
		return v;
	}
}
