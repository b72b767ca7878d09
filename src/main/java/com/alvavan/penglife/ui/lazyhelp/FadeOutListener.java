package com.alvavan.penglife.ui.lazyhelp;

import android.view.animation.Animation;

/** Listener of the title's fade-out animation (the animation is never started). */
class FadeOutListener implements Animation.AnimationListener {

    final LazyHelpActivity activity;

    FadeOutListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty. Attaching this listener adds no behaviour to the animation.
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
