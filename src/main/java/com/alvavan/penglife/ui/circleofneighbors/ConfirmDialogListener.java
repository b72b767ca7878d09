package com.alvavan.penglife.ui.circleofneighbors;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and then deletes the post, whichever button it is attached to.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PostsDetailMoreActivity activity;

    ConfirmDialogListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.deletePost();
    }
}
