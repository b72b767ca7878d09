/*
 * Reacts to the home sliding pane by fading slidingContext as the pane slides and refreshing the
 * login state each time it opens.
 */
package com.alvavan.penglife.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class HomePanelListener implements SlidingPaneLayout.PanelSlideListener {
    
    final HomeActivity activity;
    
    HomePanelListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPanelSlide(View panel, float slideOffset) {
        // Alpha runs from 1.15 at offset 0 down to 0.15 at offset 1; at offset 0.5 it is 0.65.
        activity.slidingContext.setAlpha(1.15f - slideOffset);
    }

    @Override
    public void onPanelOpened(final View panel) {
        activity.refreshLoginState();
    }

    @Override
    public void onPanelClosed(final View panel) {
    }

}
