/*
 * Toggles the current user's praise on the post. A tap reads the current state from the icon's
 * tag, sends a POST to add or a DELETE to remove the approbation, and plays the press animation.
 * The activity's praising flag blocks further taps until one of the four response listeners clears
 * it, and the success listeners reload the post from postsDao and refresh the view.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.PostRequest;

import java.util.HashMap;

class PraiseClickListener implements View.OnClickListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    PraiseClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    private void sendApprobation(String objectID, boolean praise) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("obj_id", objectID);
        map.put("obj_type", "1");
        if (praise) {
            PostRequest request = new PostRequest(activity.context, "http://api.app.example/?c=approbations",
                    new PraiseSuccessListener(this, objectID, praise),
                    new PraiseErrorListener(this),
                    map);
            activity.requestQueue.add(request);
        } else {
            DeleteRequest request = new DeleteRequest(activity.context, "http://api.app.example/?c=approbations",
                    new UnpraiseSuccessListener(this, objectID, praise),
                    new UnpraiseErrorListener(this),
                    map);
            activity.requestQueue.add(request);
        }
    }

    @Override
    public void onClick(View view) {
        activity.recordEvent("A00208");
        if (!activity.isLoggedIn())
            activity.showToast("您还未登录,请登录后操作");
        else {
            if(!activity.praising){
                activity.praising = true;
                LinearLayout praiseButton = (LinearLayout) view;
                ImageView imgView = (ImageView) praiseButton.getChildAt(0);
                // The tag must be an Integer set on the icon before any tap, or unboxing throws; 0
                // leads to a praise request, any other value to a removal.
                int praised = (Integer) imgView.getTag();
                sendApprobation(activity.postId, praised == 0);
                // The shared animation gets a new listener on each tap, so the icon swap follows
                // this tap's state.
                activity.praiseAnimation.setAnimationListener(new PraiseAnimationListener(this, imgView, praised));
                praiseButton.startAnimation(activity.praiseAnimation);
            }
        }
    }

}
