/*
 * Holds a property owner's name and phone number as plain strings, read and written through
 * getters and setters.
 */
package com.alvavan.penglife.model;

public class HouseholderInfo {
	
	private String holder;					// 房主名称
	/**
	 * Kept as text, so the setter neither checks nor formats it.
	 */
	private String holderPhone;// 房主手机号码

	public String getHolder() {
		return holder;
	}

	public String getHolderPhone() {
		return holderPhone;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public void setHolderPhone(String holderPhone) {
		
		this.holderPhone = holderPhone;
	}
	
}
