/*
 * Holds one phone directory entry: an integer type, a name, an annotation and the number. It is
 * filled through setters and read through getters.
 */
package com.alvavan.penglife.model;

public class CommonTelInfo {

	private int type;
	private String name;
	private String annotation;
	private String telNum;

	public String getAnnotation() {
		return annotation;
	}

	public String getName() {
		return name;
	}

	public String getTelNum() {
		return telNum;
	}

	public int getType() {
		return type;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists every field; the number is kept as a string, so leading zeros and separators are
		// printed as given.
		return "CommonTelInfo [ type=" + type + ", name=" + name
				+ ", annotation=" + annotation + ", telNum=" + telNum + "]";
	}
}
