/*
 * Holds one grid cell's child views so CommunityIntroAdapter can rebind without lookups.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.widget.ImageView;
import android.widget.TextView;

class PersonnelViewHolder {
    ImageView avatarView;
    TextView positionView;
    TextView nameView;
}
