/*
 * Signs text with RSA over SHA-1 using a Base64-encoded PKCS#8 private key and returns the
 * signature as Base64.
 */
package com.alvavan.penglife.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String content, String privateKey) {
		String charset = "utf-8";
		String result = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = Signature
					.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// Content is hashed as UTF-8 bytes. Any failure, from a malformed key to an unknown
			// algorithm, is printed and leaves the result null.
			signature.update(content.getBytes(charset));
			byte[] signed = signature.sign();
			result = Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
