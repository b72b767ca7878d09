/*
 * Supplies drawables for HTML shown in the community activity list. getDrawable ignores the image
 * source string and always returns the same drawable resource, loaded through the adapter's
 * activity context.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.alvavan.penglife.R;

class ActivityImageGetter implements Html.ImageGetter {

    final CommunityActivityListAdapter adapter;

    ActivityImageGetter(CommunityActivityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String s) {
        return adapter.activity.context.getResources().getDrawable(R.drawable.notify_list_textview_drawable);
    }
}
