package com.alvavan.penglife.ui.lazyhelp;

import android.widget.TextView;

/** The views of one community activity row. */
class ViewHolder {
    /**
     * Each field stays null until the row's views are looked up and stored.
     */
    TextView titleView;
    TextView contentView;
    TextView communityNameView;
    TextView timeView;
}
