package com.alvavan.penglife.model;

import java.util.List;

/**
 * Server list response of Message2 entries; list may be null.
 */
public class MessageList extends BaseResponse2 {
	/** list */
	private List<Message2> list;

	public List<Message2> getList() {
		return list;
	}

	public void setList(List<Message2> list) {
		this.list = list;
	}

}
