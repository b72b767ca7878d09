/*
 * One repair or complaint record. NoticeListFragment shows its suggestNo, content and time, and
 * sends the whole object as JSON to the detail screen, so every field here travels with it.
 */
package com.alvavan.penglife.model;

/**
 * Repair or complaint record.
 */
public class Notice {
	private String suggestNo;
	private String name;
	private String telephone;
	private String partName;
	private String content;
	private String appointment;
	/**
	 * A long, formatted as "yyyy-MM-dd HH:mm" by AppUtils.formatDate in the list rows.
	 */
	private long time;

	public String getSuggestNo() {
		return suggestNo;
	}

	public void setSuggestNo(String suggestNo) {
		this.suggestNo = suggestNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
