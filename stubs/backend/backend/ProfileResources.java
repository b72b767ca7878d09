// Backend stand-in (replaces the app's REST backend): c=avatar (a multipart head icon upload, kept as a blob
// served under its URL, which becomes the user's headIcon).
package backend;

import com.alibaba.fastjson.JSONObject;

public final class ProfileResources {
	public static void register() {
		Backend.on("avatar", c -> {
			JSONObject user = c.requireUser();
			Call.Part file = c.files.get("file");
			if (file == null || file.data.length == 0) return Call.fail(400, "没有图片");
			String path = "avatars/" + Backend.nextId() + "-" + file.filename;
			Backend.blobs.put(c.host + "/" + path, file.data);
			user.put("headIcon", "http://" + c.host + "/" + path);
			JSONObject data = new JSONObject(true);
			data.put("headicon", user.getString("headIcon"));
			return data;
		});
	}
}
