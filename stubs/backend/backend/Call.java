// Backend stand-in (replaces the app's REST backend): one request as the resources see it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Call {
	/** GET, POST, PUT or DELETE (the form's _method wins over the HTTP method). */
	public final String method;
	/** Host without port, the c= value, and whether it came through the https tunnel. */
	public final String host, resource;
	public final boolean https;
	/** Query and form (or multipart text) parameters merged, decoded; includes the signed ones. */
	public final Map<String, String> params;
	/** Uploaded files of a multipart body by part name. */
	public final Map<String, Part> files;

	Call(String method, String host, boolean https, Map<String, String> params, Map<String, Part> files) {
		this.method = method;
		this.host = host;
		this.https = https;
		this.params = params;
		this.files = files;
		this.resource = params.get("c");
	}

	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v);
	}

	public String token() {
		return params.getOrDefault("token", "");
	}

	/** The signed-in user, or null. */
	public JSONObject user() {
		return Accounts.byToken(token());
	}

	/** The signed-in user; else throws 900 (token replaced by a later login) or 901 (unknown token). */
	public JSONObject requireUser() {
		JSONObject u = user();
		if (u != null) return u;
		if (Backend.endedTokens.contains(token())) throw fail(900, "您的账号已在其他设备登录");
		throw fail(901, "请重新登录");
	}

	/** One page of items as {count, next, list} by the limit (0 = all) and page (1-based) parameters. */
	public JSONObject page(List<?> items) {
		int limit = intParam("limit", 0), page = Math.max(1, intParam("page", 1));
		int from = limit == 0 ? 0 : Math.min(items.size(), (page - 1) * limit);
		int to = limit == 0 ? items.size() : Math.min(items.size(), from + limit);
		JSONObject r = new JSONObject(true);
		r.put("count", items.size());
		r.put("next", to < items.size());
		r.put("list", new JSONArray(new ArrayList<Object>(items.subList(from, to))));
		return r;
	}

	public static Answer ok(Object data) {
		return new Answer(200, "OK", data);
	}

	public static Answer fail(int status, String message) {
		return new Answer(status, message, null);
	}

	/** The answer {status, message, data}; may be returned or thrown. */
	public static final class Answer extends RuntimeException {
		public final int status;
		public final Object data;

		public Answer(int status, String message, Object data) {
			super(message, null, false, false);
			this.status = status;
			this.data = data;
		}
	}

	public static final class Part {
		public final String filename;
		public final byte[] data;

		Part(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}
	}
}
