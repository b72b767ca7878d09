/*
 * Opens an author's home page from a tapped avatar or nickname, reading the user id that
 * CommentAdapter stored in the view's tag, but only for a logged-in user.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.text.TextUtils;
import android.view.View;

import com.alvavan.penglife.ui.slidingmenu.SelfHomePageActivity;

class AuthorClickListener implements View.OnClickListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    AuthorClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordEvent("A00207");
        if (!activity.isLoggedIn()) {
            activity.showToast("您还未登录,请登录后操作");
        } else {
            String authorId = (String) view.getTag();
            // A null tag, as CommentAdapter sets for comments without an author id, opens nothing.
            if (!TextUtils.isEmpty(authorId)) {
                activity.startActivity(SelfHomePageActivity.createIntent(activity.context, authorId));
                activity.overridePendingTransition(0, 0);
            }
        }
    }

}
