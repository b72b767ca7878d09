/*
 * Opens the full-screen picture preview for a tapped grid cell, closing the keyboard first if it
 * is open and passing all of the post's pictures along with the tapped index.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    ImageItemClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.log("image:" + i);
        if (activity.keyboardShown)
            activity.toggleKeyboard(false);
        activity.recordEvent("A00209");
        Intent intent = new Intent(activity.context, PreviewPictureActivity.class);
        // The cast requires getPics() to return an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("imgList", (ArrayList<String>) activity.post.getPics());
        intent.putExtra("touchIndex", i);
        activity.context.startActivity(intent);
    }

}
