/*
 * Handles taps on a staff member's like button. It sends a like or unlike request for
 * activity.personnelId and plays the shared likeAnimation on the tapped view. likeBusy is shared
 * with the four result listeners, which clear it when their request finishes, so taps are ignored
 * while a request is in flight.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.PostRequest;

import java.util.HashMap;

/** 点赞按钮被点击的事件监听 */
class LikeClickListener implements View.OnClickListener {

    final ElifeCommunityIntroDetailActivity activity;
    /**
     * Set on tap and cleared only by the like and unlike success and error listeners.
     */
    boolean likeBusy;

    LikeClickListener(ElifeCommunityIntroDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends obj_id as the only parameter. true sends a PostRequest to like, and false sends a
     * DeleteRequest to unlike; each has its own success and error listeners.
     */
    private void requestLike(String likeId, boolean isLike) {
        HashMap<String, String> map = new HashMap<>();
        map.put("obj_id", likeId);
        if (isLike) {
            PostRequest likeRequest = new PostRequest(activity.context,
                    "http://api.community.example/?c=Administrator",
                    new LikeSuccessListener(this),
                    new LikeErrorListener(this),
                    map);
            activity.requestQueue.add(likeRequest);
        } else {
            DeleteRequest likeRequest = new DeleteRequest(activity.context,
                    "http://api.community.example/?c=Administrator",
                    new UnlikeSuccessListener(this),
                    new UnlikeErrorListener(this),
                    map);
            activity.requestQueue.add(likeRequest);
        }
    }

    @Override
    public void onClick(View view) {
        if (!likeBusy) {
            likeBusy = true;
            RelativeLayout likeView = (RelativeLayout) view;
            final ImageView iconView = (ImageView) likeView.getChildAt(0);
            // The icon's tag holds the current state. 0 means not liked, so the tap asks to like;
            // any other value asks to unlike.
            int isLike = (int) iconView.getTag();
            requestLike(activity.personnelId, isLike == 0);
            // A fresh listener is attached to the shared animation before it starts, so the end
            // callback updates this tap's icon.
            activity.likeAnimation.setAnimationListener(new LikeAnimationListener(this, iconView));
            likeView.startAnimation(activity.likeAnimation);
        }
    }
}
