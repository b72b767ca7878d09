package com.alvavan.penglife.model;

/**
 * Comment on a community activity.
 */
public class CommentBean {
}
