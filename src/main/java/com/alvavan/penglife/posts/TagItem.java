/*
 * Pairs an int id with a tag name, both fixed at construction because there are no setters.
 */
package com.alvavan.penglife.posts;

/**
 * Tag of a post.
 */
public class TagItem {
	private int id;
	private String tagName;

	public TagItem(int id, String tagName) {
		this.id = id;
		this.tagName = tagName;
	}

	public int getId() {
		return id;
	}

	public String getTagName() {
		return tagName;
	}
}
