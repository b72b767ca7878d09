/*
 * Groups what a payment request needs: order number, float amount, body text, subject and an int
 * payment method code. It has no logic beyond getters and setters.
 */
package com.alvavan.penglife.model;

/**
 * 支付订单信息
 */
public class PaymentOrder {
	/** 订单单号 */
	private String orderSn;

	/** 支付金额 */
	private float payPrice;

	/** 商品描述 */
	private String orderBody;

	/** 支付方式 */
	private int paymentBy;

	/** 支付主题 */
	private String subject;

	public String getOrderBody() {
		return orderBody;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public float getPayPrice() {
		return payPrice;
	}

	/**
	 * paymentBy is a bare int code; this class defines no named values for it and does no range
	 * check.
	 */
	public int getPaymentBy() {
		return paymentBy;
	}

	public String getSubject() {
		return subject;
	}

	public void setOrderBody(String orderBody) {
		this.orderBody = orderBody;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setPayPrice(float payPrice) {
		this.payPrice = payPrice;
	}

	public void setPaymentBy(int paymentBy) {
		this.paymentBy = paymentBy;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
