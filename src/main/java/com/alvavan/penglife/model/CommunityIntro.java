/*
 * A plain bean for one staff member: id, name, position, picture and intro, plus isLike and star,
 * which are held as ints. Each field has a getter and setter pair, so fastjson can fill it from a
 * response.
 */
package com.alvavan.penglife.model;

/**
 * Staff member of the community.
 */
public class CommunityIntro {
	private String id;
	private String name;
	private String position;
	private String picture;
	private String intro;
	/**
	 * An int, not a boolean, so it keeps the number as sent; code reading it compares values
	 * rather than testing truth.
	 */
	private int isLike;
	private int star;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
