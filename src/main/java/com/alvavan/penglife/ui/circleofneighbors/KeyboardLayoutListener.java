/*
 * Global layout listener that infers whether the soft keyboard is showing from how much shorter
 * the root layout is than its root view. It keeps the comment input's focus, hint and reply target
 * in step with that state.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.ViewTreeObserver;

import com.alvavan.penglife.R;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CircleOfNeighborsPostsDetailActivity activity;

    KeyboardLayoutListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a 1920 px root view over a 1200 px layout gives 720, which is read as
        // keyboard open; a difference of 100 or less counts as closed.
        int heightDiff = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();
        // 高度差超过100时认为软键盘已弹出
        if (heightDiff > 100) {
            // 只在软键盘刚弹出时处理一次
            if (!activity.keyboardShown) {
                activity.keyboardShown = true;
                activity.commentInput.requestFocus();
                activity.recordEvent("A00211");
            }
        } else {
            activity.keyboardShown = false;
            activity.commentInput.clearFocus();
            activity.commentInput.setHint(R.string.post_detail_comment_normal_hint);
            activity.replyToCommentId = "";
        }
    }
}
