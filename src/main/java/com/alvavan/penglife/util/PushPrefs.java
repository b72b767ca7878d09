/*
 * Stores the push registration id and a bind flag in the private "push_info" preferences file.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class PushPrefs {

	public static String getRegistrationId(Context context) {
		String regId = context.getSharedPreferences("push_info",
				Context.MODE_PRIVATE).getString("RegistrationId", "");
		// When nothing is stored, falls back to the id the JPush SDK reports, without saving it
		// here.
		if (TextUtils.isEmpty(regId)) {
			regId = JPushInterface.getRegistrationID(context);
		}
		return regId;
	}

	public static void saveRegistrationId(Context context, String regId) {
		context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit()
				.putString("RegistrationId", regId).commit();
	}

	public static void setBindFlag(Context context, boolean isBinded) {
		context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit()
				.putBoolean("BindFlag", isBinded).commit();
	}
}
