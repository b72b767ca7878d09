package com.alvavan.penglife.ui.lazyhelp;

import android.view.animation.Animation;

/** Listener of the title's fade-in animation (the animation is never started). */
class FadeInListener implements Animation.AnimationListener {

    final LazyHelpActivity activity;

    FadeInListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty, so attaching this listener changes nothing when the animation
     * runs.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
