/*
 * Represents a pushed message with an id, an int type and a plain string body, and converts to and
 * from JSON with fastjson.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class PushMessage {
	/** 消息编号 */
	private String msgId;
	/** 消息类型 */
	private int msgType;
	/** 消息内容 */
	private String msgContent;

	/**
	 * 根据Json String字符串解析成PushMessage对象
	 */
	public static PushMessage getPushMessageFromJsonString(String jsonString) {
		// fastjson fills the fields through the setters; missing keys leave msgType at 0 and both
		// strings null.
		return JSONObject.parseObject(jsonString, PushMessage.class);
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * 消息类型
	 */
	public int getMsgType() {
		return msgType;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		// Shows all three fields in a readable form; a null string appears as the text null.
		return "PushMessage [msgId=" + msgId + ", msgType=" + msgType + ", msgContent=" + msgContent + "]";
	}
	
	
}
