package com.alvavan.penglife.util;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {
	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
