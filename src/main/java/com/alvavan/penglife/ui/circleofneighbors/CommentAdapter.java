/*
 * Builds the comment rows of the post detail list from the activity's comments list, and also
 * triggers paging: rendering the last row asks the activity for the next page. Each row stores
 * user ids in view tags for AuthorClickListener and its own position in the reply button's tag for
 * ReplyClickListener. Rows are recycled through a CommentViewHolder kept in the row's tag.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;
import com.alvavan.penglife.posts.PostsComment;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.view.CircleImageView;

class CommentAdapter extends BaseAdapter {

    final CircleOfNeighborsPostsDetailActivity activity;

    CommentAdapter(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads activity.comments on every call, so the adapter follows the list even after
        // CommentPageListener replaces it with a new one.
        return activity.comments.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout convertView;
        CommentViewHolder holder;
        Logger.log("getView", i + "***" + activity.comments.size());
        // reaching the last item requests the next page, if any
        if(i == activity.comments.size() - 1){
            if(activity.canLoadMore){
                // The loadingComments guard stops a second request when the last row is rendered
                // again while a page is still loading; CommentPageListener and
                // CommentPageErrorListener clear the flag.
                if(!activity.loadingComments){
                    activity.loadComments(activity.postId, true);
                    Logger.log("getView", "加载更多");
                }
            } else{
                activity.showLoadMore(false, "已经到底了");
                Logger.log("getView", "没有更多");
            }
        }
        // Only a LinearLayout carries a CommentViewHolder tag, so any other recycled view is
        // dropped and a fresh row is inflated.
        if (view == null || !(view instanceof LinearLayout)) {
            convertView = (LinearLayout) activity.inflater
                    .inflate(R.layout.view_posts_detail_comment, null);
            holder = new CommentViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_posts_comment_user_headicon);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_posts_comment_author_nickname);
            holder.replyContainer = (LinearLayout) convertView.findViewById(R.id.ll_posts_comment_by);
            holder.replyNickname = (TextView) convertView.findViewById(R.id.tv_posts_comment_by_nickname);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_posts_comment_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_posts_comment_time);
            holder.replyButton = (LinearLayout) convertView.findViewById(R.id.ll_posts_comment_comment);
            convertView.setTag(holder);
        } else {
            convertView = (LinearLayout) view;
            holder = (CommentViewHolder) view.getTag();
        }

        PostsComment comment = activity.comments.get(i);

        // Comments without an author id get no reply button.
        if (comment.getAuthorInfo().getUserId() != null) {
            // A user cannot reply to their own comment; the position tag lets ReplyClickListener
            // look the comment up again.
            if (!comment.getAuthorInfo().getUserId().equals(activity.currentUser.getUserId())) {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.replyButton.setTag(i);
                // 设置回复事件
                holder.replyButton.setOnClickListener(activity.replyClickListener);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
        } else {
            holder.replyButton.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(comment.getAuthorInfo().getHeadIcon(), holder.avatar, activity.headImageOptions);
        if (comment.getAuthorInfo().getUserId() != null) {
            holder.avatar.setTag(comment.getAuthorInfo().getUserId());
            holder.avatar.setOnClickListener(activity.authorClickListener);
            holder.nickname.setText(comment.getAuthorInfo().getNickName());
            holder.nickname.setTag(comment.getAuthorInfo().getUserId());
            holder.nickname.setOnClickListener(activity.authorClickListener);
        } else {
            // Tags are reset to null on recycled rows, so an id left over from an earlier row
            // cannot open the wrong profile.
            holder.avatar.setTag(null);
            holder.nickname.setText(comment.getAuthorInfo().getNickName());
            holder.nickname.setTag(null);
        }

        // Plain comments on the post hide the reply-to line; any other comment type shows the
        // nickname of the user it answers.
        if (comment.getCommentType() == PostsComment.COMMENT_POSTS)
            holder.replyContainer.setVisibility(View.GONE);
        else {
            holder.replyContainer.setVisibility(View.VISIBLE);
            if (comment.getToAuthorInfo().getUserId() != null) {
                holder.replyNickname.setText(comment.getToAuthorInfo().getNickName());
                holder.replyNickname.setTag(comment.getToAuthorInfo().getUserId());
                holder.replyNickname.setOnClickListener(activity.authorClickListener);
            }
        }

        holder.contentText.setText(comment.getCommentContent());
        // The pattern shows month, day and time, without the year.
        holder.timeText.setText(AppUtils.formatDate(comment.getCommentTime(), "MM-dd HH:mm"));

        return convertView;
    }

}
