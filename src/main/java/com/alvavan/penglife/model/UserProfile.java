/*
 * Holds a user's public profile as five strings: city, community, avatar address,
 * self-introduction and nickname. It has plain getters and setters and no checks.
 */
package com.alvavan.penglife.model;

public class UserProfile {
	/** 城市 */
	private String cityName;

	/** 小区 */
	private String communityName;

	/** 头像 */
	private String headIcon;

	/** 个人介绍 */
	private String intro;

	/** 用户昵称 */
	private String nickName;

	public String getCityName() {
		return cityName;
	}

	public String getCommunityName() {
		return communityName;
	}

	/**
	 * headIcon holds only the avatar's address string; this class does not load or check the
	 * image.
	 */
	public String getHeadIcon() {
		return headIcon;
	}

	public String getIntro() {
		return intro;
	}

	public String getNickName() {
		return nickName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
