/*
 * Models a personal notification that is either a comment or a like. It holds an id, a type code,
 * a long timestamp, a PostsComment body and a read flag. It converts to and from JSON with
 * fastjson. The static parser and toJsonString round-trip every field, since each has both a
 * getter and a setter.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.posts.PostsComment;

public class PersonalMessage {
	/** 消息类型:评论 */
	public static final int MESSAGE_TYPE_COMMENT = 0;
	/** 消息类型:点赞 */
	public static final int MESSAGE_TYPE_LIKE = 1;

	/** 消息编号 */
	private String msgId;

	/** 消息类型 */
	private int msgType;

	/** 消息时间 */
	private long msgTime;

	/** 消息内容 */
	private PostsComment msgContent;

	/** 是否已读 */
	private int isRead = 1;

	/**
	 * 根据Json String字符串解析成PersonalMessage对象
	 */
	public static PersonalMessage getMessageFromJsonString(String jsonString) {
		// fastjson creates the object and fills it through the setters. Keys missing from the JSON
		// keep their defaults, so isRead stays 1, msgType 0 and msgTime 0.
		return JSONObject.parseObject(jsonString, PersonalMessage.class);
	}

	/**
	 * isRead is an int flag that starts at 1 on every new instance, not 0.
	 */
	public int getIsRead() {
		return isRead;
	}

	public PostsComment getMsgContent() {
		return msgContent;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/**
	 * 消息类型(0=评论,1=点赞)
	 */
	public int getMsgType() {
		// The stored value is meant to match MESSAGE_TYPE_COMMENT (0) or MESSAGE_TYPE_LIKE (1),
		// but any other int is accepted without a check.
		return msgType;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMsgContent(PostsComment msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// The nested msgContent is written as a JSON object built from PostsComment's own getters.
		return JSONObject.toJSONString(this);
	}
}
