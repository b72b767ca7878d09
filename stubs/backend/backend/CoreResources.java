// Backend stand-in (replaces the app's REST backend): c=abouts (about and service-terms pages) and c=sms
// (a code "sent" is kept for Backend.lastSmsCode and printed; POST checks it).
package backend;

import java.util.Random;

public final class CoreResources {
	private static final Random random = new Random();

	public static void register() {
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
