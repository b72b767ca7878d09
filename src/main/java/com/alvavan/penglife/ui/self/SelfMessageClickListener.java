/*
 * Opens the detail screen of the comment post carried inside the tapped message of SelfActivity's
 * list; a message with no post leaves the tap without effect.
 */
package com.alvavan.penglife.ui.self;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;

/**
 * A message row opens the post it names.
 */
class SelfMessageClickListener implements OnItemClickListener {
	final SelfActivity activity;

	SelfMessageClickListener(SelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes activity.messages directly, so the list's rows must match that
		// list one for one, with no header rows shifting positions.
		Posts post = activity.messages.get(position).getMsgContent().getCommentPosts();
		if (post != null) {
			// Only the post id comes from the message; the detail screen gets "net" and 0, where
			// SelfHomePageActivity passes "native" and 4.
			activity.startActivity(CircleOfNeighborsPostsDetailActivity.createIntent(activity, "net", post.getPostsId(), 0));
		}
	}
}
