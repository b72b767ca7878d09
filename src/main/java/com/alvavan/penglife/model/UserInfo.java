/*
 * Holds one user account: sign-in fields, profile fields and the bound community as a
 * CommunityInfoForSelect. Each field has a plain getter and setter with no checks, so null Strings
 * and any int or long values pass through unchanged.
 */
package com.alvavan.penglife.model;

/**
 * The logged-in user with the bound community.
 */
public class UserInfo {
	private String userName;
	private String pwd;
	private String token;
	private String userId;
	private String name;
	private String qq;
	private String email;
	private String intro;
	/**
	 * Kept as a bare int. No range is enforced here, so callers decide what each value means.
	 */
	private int sex;
	private String headIcon;
	/**
	 * Stored as a long with no unit fixed by this class. Like registTime, it accepts zero or
	 * negative values.
	 */
	private long birthday;
	private long registTime;
	/**
	 * setCommunityInfo keeps the reference it is given, so later changes to that object show
	 * through getCommunityInfo.
	 */
	private CommunityInfoForSelect communityInfo;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public long getRegistTime() {
		return registTime;
	}

	public void setRegistTime(long registTime) {
		this.registTime = registTime;
	}

	public CommunityInfoForSelect getCommunityInfo() {
		return communityInfo;
	}

	public void setCommunityInfo(CommunityInfoForSelect communityInfo) {
		this.communityInfo = communityInfo;
	}
}
