package com.alvavan.penglife.model;

import java.util.List;

/**
 * Server list response of PersonalMessage entries; list may be null.
 */
public class MessageList extends PagedList {
	/** list */
	private List<PersonalMessage> list;

	public List<PersonalMessage> getList() {
		return list;
	}

	public void setList(List<PersonalMessage> list) {
		this.list = list;
	}

}
