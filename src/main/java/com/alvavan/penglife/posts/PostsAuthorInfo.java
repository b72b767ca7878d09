/*
 * Author details of a post: adds community id, community name and city to the user id, nickname
 * and head icon inherited from PostsCorrelationPersonInfo.
 */
package com.alvavan.penglife.posts;

import com.alibaba.fastjson.JSONObject;

public class PostsAuthorInfo extends PostsCorrelationPersonInfo {
	private int communityId;
	private String cityName;
	private String communityName;

	/**
	 * Accessors are named city while the field is cityName, so fastjson reads and writes the JSON
	 * key "city".
	 */
	public String getCity() {
		return cityName;
	}

	public int getCommunityId() {
		return communityId;
	}

	public String getCommunityName() {
		return communityName;
	}
 
	public void setCity(String city) {
		this.cityName = city;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	@Override
	public String toJsonString() {
		// Serialises this subclass, so the community and city fields appear as well as the
		// inherited ones.
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		return "PostsAuthorInfo [communityId=" + communityId + ", cityName="
				+ cityName + ", communityName=" + communityName + ", userId="
				+ userId + ", nickName=" + nickName + ", headIcon=" + headIcon
				+ "]";
	}
}
