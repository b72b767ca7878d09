/*
 * Joins the order fields into one string of key="value" pairs separated by &, signs that exact
 * string with RsaSigner.sign, and appends the URL-encoded signature and its type.
 */
package com.alvavan.penglife.util;

import java.net.URLEncoder;

/**
 * Builds the signed order string that PayTask.pay takes.
 */
public class OrderSigner {
	private static final String PARTNER = "YOUR_PARTNER_ID";
	private static final String SELLER = "YOUR_SELLER_ID";
	private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

	public static String buildOrderInfo(String subject, String body, String price, String orderSn, String notifyUrl) {
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + orderSn
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&notify_url=\""
				+ notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = RsaSigner.sign(orderInfo, PRIVATE_KEY);
		// Appended after signing, so the sign and sign_type pairs are not part of the signed text.
		return orderInfo + "&sign=\"" + URLEncoder.encode(String.valueOf(sign)) + "\"&sign_type=\"RSA\"";
	}
}
