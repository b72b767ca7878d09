/*
 * Dialog button handler that only dismisses its own dialog, whichever button was pressed; the held
 * activity is not used.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.content.DialogInterface;

class MoreDialogDismissListener implements DialogInterface.OnClickListener {

    final PostsDetailMoreActivity activity;

    MoreDialogDismissListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
