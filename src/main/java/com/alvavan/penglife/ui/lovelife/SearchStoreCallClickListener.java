/*
 * Opens the dialer prefilled with the number that the store adapter put in the call button's tag;
 * ACTION_DIAL waits for the user instead of calling.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SearchStoreCallClickListener implements View.OnClickListener {

    final SearchStoreActivity activity;

    SearchStoreCallClickListener(SearchStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tel = (String) v.getTag();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
