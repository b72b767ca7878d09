/*
 * Data holder for one post, converted to and from JSON with fastjson. The picture list and author
 * info can be set directly or parsed from JSON strings; toJsonString serialises through the
 * getters, so its output also carries a picsJsonString property and the public needTime field.
 */
package com.alvavan.penglife.posts;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Posts {
	private String postsId;
	private long time;
	private int likeCount;
	private int isLike;
	private int commentCount;
	private int postsTag;
	private String content;
	private String coverPic;
	/**
	 * Defaults to an empty string rather than null.
	 */
	private String title = "";
	private List<String> pics;
	private PostsAuthorInfo authorInfo;
	/**
	 * Public and false by default; it is not read or set in this class apart from toString.
	 */
	public boolean needTime = false;
	
	public PostsAuthorInfo getAuthorInfo() {
		return authorInfo;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getContent() {
		return content;
	}
	
	public String getCoverPic() {
		return coverPic;
	}

	public int getIsLike() {
		return isLike;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public List<String> getPics() {
		return pics;
	}

	public String getPicsJsonString() {
		// A null list serialises to the text "null", which setJsonString2Pics turns back into an
		// empty list.
		return JSONObject.toJSONString(pics);
	}
	
	
	public String getPostsId() {
		return postsId;
	}

	public int getPostsTag() {
		return postsTag;
	}

	public long getTime() {
		return time;
	}
	
	public String getTitle() {
		return title;
	}

	public void setAuthorInfo(PostsAuthorInfo authorInfo) {
		this.authorInfo = authorInfo;
	}
	
	public void setAuthorInfoFromJson(String jsonStr) {
		this.authorInfo = JSONObject.parseObject(jsonStr, PostsAuthorInfo.class);
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public void setJsonString2Pics(String picsJsonString) {
		// Null, the literal text "null" and the empty string all give a new empty list; for
		// example a stored "null" reads back as [] instead of failing to parse.
		if (picsJsonString == null || picsJsonString.equals("null") || TextUtils.isEmpty(picsJsonString)) {
			pics = new ArrayList<String>();
		} else {
			// Any other text is parsed as a JSON array of strings, e.g. "[\"a.jpg\",\"b.jpg\"]"
			// gives two entries.
			this.pics = JSONObject.parseArray(picsJsonString, String.class);
		}
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	
	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}

	public void setPostsTag(int postsTag) {
		this.postsTag = postsTag;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		return "Posts [postsId=" + postsId + ", time=" + time + ", likeCount="
				+ likeCount + ", isLike=" + isLike + ", commentCount="
				+ commentCount + ", postsTag=" + postsTag + ", content="
				+ content + ", coverPic=" + coverPic + ", title=" + title
				+ ", pics=" + pics + ", authorInfo=" + authorInfo
				+ ", needTime=" + needTime + "]";
	}
	
	
}
