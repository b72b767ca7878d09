/*
 * Data holder for one comment, linked to the post it belongs to, its author, the person replied to
 * and, when it answers another comment, that comment. Each linked object can be set as a ready
 * object or parsed from a JSON string with fastjson; toJsonString serialises the whole tree.
 */
package com.alvavan.penglife.posts;

import com.alibaba.fastjson.JSONObject;

public class PostsComment {
	/**
	 * Value of commentType for a comment made directly on a post.
	 */
	public static final int COMMENT_POSTS = 0;
	/**
	 * Value of commentType for a reply to another comment.
	 */
	public static final int COMMENT_COMMENT = 1;

	private String commentId;
	private String commentContent;
	private long commentTime;
	private int commentType;
	private Posts commentPosts;
	private PostsCorrelationPersonInfo authorInfo;
	private PostsCorrelationPersonInfo toAuthorInfo;
	/**
	 * Same type as this class, so replies can nest to any depth.
	 */
	private PostsComment commentObject;
	
	public PostsCorrelationPersonInfo getAuthorInfo() {
		return authorInfo;
	}
	
	public String getCommentContent() {
		return commentContent;
	}
	
	public String getCommentId() {
		return commentId;
	}
	
	public PostsComment getCommentObject() {
		return commentObject;
	}
	
	public Posts getCommentPosts() {
		return commentPosts;
	}
	
	public long getCommentTime() {
		return commentTime;
	}

	public int getCommentType() {
		return commentType;
	}

	public PostsCorrelationPersonInfo getToAuthorInfo() {
		return toAuthorInfo;
	}

	public void setAuthorInfo(PostsCorrelationPersonInfo authorInfo) {
		this.authorInfo = authorInfo;
	}

	public void setAuthorInfoFromJsonString(String authorInfoJson) {
		// Parsed as the base person type, so JSON keys only PostsAuthorInfo has, such as community
		// fields, are not kept.
		this.authorInfo = JSONObject.parseObject(authorInfoJson, PostsCorrelationPersonInfo.class);
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentObject(PostsComment commentObject) {
		this.commentObject = commentObject;
	}

	public void setCommentObjectFromJsonString(String commentObjectJson) {
		// Parses a whole nested comment, including its own linked objects, from one JSON string.
		this.commentObject = JSONObject.parseObject(commentObjectJson, PostsComment.class);
	}

	public void setCommentPosts(Posts commentPosts) {
		this.commentPosts = commentPosts;
	}

	public void setCommentPostsFromJsonString(String postsJson) {
		this.commentPosts = JSONObject.parseObject(postsJson, Posts.class);
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public void setToAuthorInfo(PostsCorrelationPersonInfo toAuthorInfo) {
		this.toAuthorInfo = toAuthorInfo;
	}

	public void setToAuthorInfoFromJsonString(String toAuthorInfoJson) {
		this.toAuthorInfo = JSONObject.parseObject(toAuthorInfoJson, PostsCorrelationPersonInfo.class);
	}

	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		// Calls commentObject's toString, so a chain of replies prints recursively.
		return "PostsComment [commentId=" + commentId + ", commentContent="
				+ commentContent + ", commentTime=" + commentTime
				+ ", commentType=" + commentType + ", postsId="
				+ ", authorInfo=" + authorInfo
				+ ", commentObject=" + commentObject + "]";
	}
}
