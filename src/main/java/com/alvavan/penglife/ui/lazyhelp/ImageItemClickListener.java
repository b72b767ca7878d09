/*
 * Opens LazyHelpImageDetailActivity for a tapped banner, passing the link stored in the view's tag
 * as the imageHref extra. Taps on a banner whose link is null or empty do nothing.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final LazyHelpActivity activity;

    ImageItemClickListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String href = (String) v.getTag();
        if (!TextUtils.isEmpty(href)) {
            Intent intent = new Intent(activity.context, LazyHelpImageDetailActivity.class);
            intent.putExtra("imageHref", href);
            activity.startActivity(intent);

        }
    }
}
