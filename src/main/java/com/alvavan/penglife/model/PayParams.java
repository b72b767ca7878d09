/*
 * Holds two payment strings: a callback address for Alipay and a UnionPay transaction number. Each
 * stays null until set.
 */
package com.alvavan.penglife.model;

public class PayParams {
	/** 支付宝回调地址 */
	private String alipayCallBackUrl;

	/** 银联tn */
	private String unionTn;

	public String getAlipayCallBackUrl() {
		return alipayCallBackUrl;
	}

	public String getUnionTn() {
		return unionTn;
	}

	public void setAlipayCallBackUrl(String alipayCallBackUrl) {
		this.alipayCallBackUrl = alipayCallBackUrl;
	}

	public void setUnionTn(String unionTn) {
		this.unionTn = unionTn;
	}

}
