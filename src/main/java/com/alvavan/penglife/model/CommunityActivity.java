/*
 * Holds one community activity: the owning community's id and name, the activity id, title and
 * content, who sent it and a long send time. It is filled through setters, and toJsonString()
 * serializes it.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class CommunityActivity {
	private int communityId;
	private String activityId;
	private String activityContent;
	private String activityTitle;
	/**
	 * A raw long, returned and stored unchanged; nothing here converts it or sets its unit.
	 */
	private long sendTime;
	private String sendBy;
	
	private String communityName;

	public String getActivityContent() {
		return activityContent;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public int getCommunityId() {
		return communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getSendBy() {
		return sendBy;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setSendBy(String sendBy) {
		this.sendBy = sendBy;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	/**
	 * fastjson serializes through the getters, so the JSON has one key for each getter pair:
	 * communityId, activityId, activityContent, activityTitle, sendTime, sendBy and communityName.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}
	
	
}
