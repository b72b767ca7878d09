/*
 * Swaps the praise icon once the button's press animation finishes, using the praise state that
 * was read before the tap.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.alvavan.penglife.R;

class PraiseAnimationListener implements Animation.AnimationListener {

    final PraiseClickListener listener;
    final ImageView icon;
    final int praiseState;

    PraiseAnimationListener(PraiseClickListener listener, ImageView icon, int praiseState) {
        this.listener = listener;
        this.icon = icon;
        this.praiseState = praiseState;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // praiseState is the tag value from before the tap: 0 means not yet praised, so the icon
        // turns to the selected one, and any other value restores the normal icon.
        icon.setImageResource(praiseState == 0 ? R.drawable.general_posts_list_item_praise_select_icon :
                R.drawable.general_posts_list_item_praise_normal_icon);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
