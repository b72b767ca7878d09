package com.alvavan.penglife.model;

/**
 * Response envelope {status, message, data}; data is kept as JSON text for parseObject/parseArray.
 */
public class ApiResponse {
	/**
	 * status is a plain int, so a body without it reads as 0 and never matches 200.
	 */
	private int status;
	private String message;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
