/*
 * Basic identity of a person linked to a post or comment: user id, nickname and head icon. The
 * fields are protected so PostsAuthorInfo can read them directly, and toJsonString serialises the
 * object with fastjson.
 */
package com.alvavan.penglife.posts;

import com.alibaba.fastjson.JSONObject;

public class PostsCorrelationPersonInfo {
	protected String userId;
	protected String nickName;
	protected String headIcon;

	public String getHeadIcon() {
		return headIcon;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		return "PostsCorrelationPersonInfo [userId=" + userId + ", nickName="
				+ nickName + ", headIcon=" + headIcon + "]";
	}
}
