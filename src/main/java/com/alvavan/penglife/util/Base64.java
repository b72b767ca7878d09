/*
 * Delegates to android.util.Base64, with the DEFAULT flag for decoding and NO_WRAP for encoding.
 */
package com.alvavan.penglife.util;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {
	public static byte[] decode(String data) {
		// Malformed padding makes android.util.Base64 throw IllegalArgumentException.
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
