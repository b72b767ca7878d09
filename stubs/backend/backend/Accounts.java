// Backend stand-in (replaces the app's REST backend): accounts with one token each.
// Users are the seed's "users"; a password is kept as the client sends it (MD5 hex); a login issues a new
// token and ends the user's previous one (a later request with it answers 900).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public final class Accounts {
	public static JSONObject find(String username) {
		return Backend.find("users", "username", username);
	}

	/** The user with this username and password (MD5 hex), or null. */
	public static JSONObject check(String username, String password) {
		JSONObject u = find(username);
		return u != null && u.getString("password").equalsIgnoreCase(password) ? u : null;
	}

	public static JSONObject byToken(String token) {
		return token == null || token.isEmpty() ? null : Backend.find("users", "token", token);
	}

	/** Issues a new token for the user, ending the one it had. */
	public static String login(JSONObject user) {
		String old = user.getString("token");
		if (old != null) Backend.endedTokens.add(old);
		String token = UUID.randomUUID().toString().replace("-", "");
		user.put("token", token);
		return token;
	}

	/** Forgets the token (a later request with it answers 901). */
	public static void logout(String token) {
		JSONObject u = byToken(token);
		if (u != null) u.remove("token");
	}

	/** A new user with no community yet. */
	public static JSONObject add(String username, String password) {
		JSONObject u = new JSONObject(true);
		u.put("userId", "" + Backend.nextId());
		u.put("username", username);
		u.put("password", password);
		u.put("name", username);
		u.put("registTime", System.currentTimeMillis());
		Backend.list("users").add(u);
		return u;
	}

	/** The UserInfo the app reads: the user without username/password, with token and communityInfo. */
	public static JSONObject info(JSONObject user) {
		JSONObject i = user.clone();
		i.remove("username");
		i.remove("password");
		JSONObject c = Backend.find("communities", "communityId", user.getIntValue("communityId"));
		c = c == null ? new JSONObject() : c.clone();
		c.put("communityId", user.getIntValue("communityId"));
		c.put("isAuthenticated", user.getIntValue("isAuthenticated"));
		i.put("communityInfo", c);
		return i;
	}
}
