package com.alvavan.penglife.model;

/**
 * Shop category; pid is the parent category's id.
 */
public class LifeCategory {
	private int id;
	private String name;
	/**
	 * pid has no getter, so it can only be set through this constructor.
	 */
	private int pid;

	public LifeCategory(int id, String name, int pid) {
		this.id = id;
		this.name = name;
		this.pid = pid;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
