/*
 * Swaps the like icon when the like animation ends. It uses the empty icon when person.getIsLike()
 * is 0 and the filled icon for any other value.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.alvavan.penglife.R;

class LikeAnimationListener implements Animation.AnimationListener {

    final LikeClickListener owner;
    final ImageView iconView;

    LikeAnimationListener(LikeClickListener owner, ImageView iconView) {
        this.owner = owner;
        this.iconView = iconView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state is read at animation end, not at the tap, so the icon reflects whatever isLike
        // holds by then.
        iconView.setImageResource(owner.activity.person.getIsLike() == 0 ? R.drawable.zan : R.drawable.zaned);
    }
}
