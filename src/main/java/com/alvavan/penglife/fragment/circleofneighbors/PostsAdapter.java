/*
 * Binds each row of the posts list to one Posts from the fragment's postsList, reading that list
 * on every call instead of holding a copy, so any code that replaces or edits postsList must then
 * call notifyDataSetChanged. Images are loaded through the fragment's shared imageLoader and
 * display options, and covers are sized from the fragment's imageWidth.
 */
package com.alvavan.penglife.fragment.circleofneighbors;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.util.AppUtils;

/**
 * Rows of the posts list: author, time, content, cover picture, like and comment counts.
 */
class PostsAdapter extends BaseAdapter {
    /**
     * Source of the list, the image loader, both sets of image options, the cover size and the
     * praise drawable.
     */
    final CommunityPostsFragment fragment;

    PostsAdapter(CommunityPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.postsList.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.postsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row slot, not a post, and can point at
        // a different post after a refresh.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is, so every field below is set again and nothing from
        // the post it showed before is left behind.
        if (view == null) {
            view = LayoutInflater.from(fragment.context).inflate(R.layout.fragment_community_posts_item, viewGroup, false);
        }
        Posts posts = fragment.postsList.get(i);
        ImageView headIcon = (ImageView) view.findViewById(R.id.iv_posts_item_headicon);
        fragment.imageLoader.displayImage(posts.getAuthorInfo().getHeadIcon(), headIcon, fragment.headImageOptions);
        ((TextView) view.findViewById(R.id.tv_posts_item_nickname)).setText(posts.getAuthorInfo().getNickName());
        ((TextView) view.findViewById(R.id.tv_posts_item_time)).setText(AppUtils.formatTimeAgo(posts.getTime()));
        ((TextView) view.findViewById(R.id.tv_posts_item_content)).setText(posts.getContent());
        ImageView cover = (ImageView) view.findViewById(R.id.iv_posts_item_cover);
        // A null or empty cover URL hides the picture; both branches set the visibility because a
        // recycled row may have been hidden or shown for its last post.
        if (TextUtils.isEmpty(posts.getCoverPic())) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
            // The cover is a square imageWidth on each side; for example, 300 gives a 300 by 300
            // box. LinearLayout.LayoutParams fits only if the cover's parent is a LinearLayout.
            cover.setLayoutParams(new LinearLayout.LayoutParams(fragment.imageWidth, fragment.imageWidth));
            fragment.imageLoader.displayImage(posts.getCoverPic(), cover, fragment.postImageOptions);
        }
        TextView praise = (TextView) view.findViewById(R.id.tv_posts_item_praise);
        // setCompoundDrawables draws at the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so those bounds decide the icon's size.
        praise.setCompoundDrawables(fragment.getPraiseDrawable(posts.getIsLike()), null, null, null);
        praise.setText(AppUtils.formatCount(posts.getLikeCount()));
        ((TextView) view.findViewById(R.id.tv_posts_item_comment)).setText(AppUtils.formatCount(posts.getCommentCount()));
        return view;
    }
}
