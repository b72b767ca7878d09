/*
 * Handles taps on banner images. It reads the BannerItem that the banner adapter stored as the
 * view's tag, then opens a screen chosen by the item's type and passes it the item's href.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpImageDetailActivity;

class LoveLifeItemClickListener implements View.OnClickListener {

    final LoveLifeMenuActivity activity;

    LoveLifeItemClickListener(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        BannerItem bannerItem = (BannerItem) view.getTag();

        // A banner with an empty or null href does nothing when clicked.
        if (!TextUtils.isEmpty(bannerItem.getHref())) {
            // Type 0 opens the image detail screen with the extra imageHref; type 1 opens
            // TuanActivity with the extra url; any other type is ignored.
            if (bannerItem.getType() == 0) {
                intent = new Intent(activity.context, LazyHelpImageDetailActivity.class);
                intent.putExtra("imageHref", bannerItem.getHref());
                activity.startActivity(intent);
            } else if (bannerItem.getType() == 1) {
                intent = new Intent(activity.context, TuanActivity.class);
                intent.putExtra("url", bannerItem.getHref());
                activity.startActivity(intent);
            }
        }
    }
}
