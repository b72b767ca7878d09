/*
 * Opens the dialer prefilled with the phone number held as the clicked view's String tag;
 * ACTION_DIAL lets the user confirm instead of calling directly.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LoveLifeDialClickListener implements View.OnClickListener {

    final LoveLifeActivity activity;

    LoveLifeDialClickListener(LoveLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tel = (String) v.getTag();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
