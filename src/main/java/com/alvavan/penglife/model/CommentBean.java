/*
 * A plain bean of commenter name, content and time. Its getter and setter pairs let fastjson fill
 * it from a response.
 */
package com.alvavan.penglife.model;

/**
 * Comment on a community activity.
 */
public class CommentBean {
	private String name;
	private String content;
	private long time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
