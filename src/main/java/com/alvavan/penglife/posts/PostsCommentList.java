/*
 * Holds a page's list of PostsComment on top of PagedList, with a plain getter and setter.
 */
package com.alvavan.penglife.posts;

import com.alvavan.penglife.model.PagedList;

import java.util.List;

public class PostsCommentList extends PagedList {
	private List<PostsComment> list;

	public List<PostsComment> getList() {
		return list;
	}

	public void setList(List<PostsComment> list) {
		this.list = list;
	}
	
	
}
