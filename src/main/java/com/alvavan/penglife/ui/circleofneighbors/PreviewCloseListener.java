/*
 * Click handler for a preview image that finishes the adapter's owning preview activity, closing
 * the whole preview.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {
    final PreviewPagerAdapter adapter;

    PreviewCloseListener(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.finish();
    }
}
