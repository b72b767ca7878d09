/*
 * Prepares a reply to a tapped comment: the comment is found by the position CommentAdapter stored
 * in the button's tag, its author's nickname goes into the input hint, its id into
 * replyToCommentId, and the keyboard opens.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;

import com.alvavan.penglife.posts.PostsComment;

class ReplyClickListener implements View.OnClickListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    ReplyClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordEvent("A00210");
        int position = (Integer) view.getTag();
        PostsComment comment = activity.comments.get(position);
        activity.commentInput.setHint("回复:" + comment.getAuthorInfo().getNickName());
        activity.replyToCommentId = comment.getCommentId();
        activity.toggleKeyboard(true);
    }

}
