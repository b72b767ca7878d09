/*
 * Holds one community notification message: a numeric type, id, title, sender, time text, body,
 * read flag, picture count and picture URLs. hasPic() and isRead() turn the integer fields into
 * booleans. The MSG_TYPE constants give the type codes 0, 1 and 2.
 */
package com.alvavan.penglife.model;

public class CommunityNotifyMessage {

	public static final int MSG_TYPE_NOTICES = 0;
	public static final int MSG_TYPE_ANNOUNCEMENT = 1;
	public static final int MSG_TYPE_REMINDER = 2;

	/**
	 * Expected to hold one of the MSG_TYPE constants, but the setter stores any integer unchanged.
	 */
	private int type;
	private String msgId;
	private String title;
	private String from;
	private String time;
	private String content;// 文本内容
	private int hasRead = 0; // 是否已读（0：未读）
	private int picNum; // 图片数量
	/**
	 * All picture URLs are kept in one string, so picNum is not checked against it.
	 */
	private String picUrls; // 图片url

	public String getContent() {
		return content;
	}

	public String getFrom() {
		return from;
	}

	public int getHasRead() {
		return hasRead;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getPicNum() {
		return picNum;
	}

	public String getPicUrls() {
		return picUrls;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public boolean hasPic() {
		// Only the count decides this, so a zero or negative picNum means no pictures even if
		// picUrls is set.
		return picNum > 0;
	}

	public boolean isRead() {
		// Any non-zero value counts as read; for example 1 and -1 both return true.
		return hasRead != 0;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public void setPicUrls(String picUrls) {
		this.picUrls = picUrls;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CommunityNotifyMessage [msgId=" + msgId + ", type=" + type
				+ ", title=" + title + ", from=" + from + ", time=" + time
				+ ", context=" + content + ", picNum=" + picNum + ", picUrls="
				+ picUrls + ", hasRead=" + hasRead + "]";
	}

}
