/*
 * Holds one repair part's id and display name; both are Strings, and the setters accept null.
 */
package com.alvavan.penglife.model;

/**
 * Repair part.
 */
public class RepairPart {
	private String id;
	private String partName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}
}
