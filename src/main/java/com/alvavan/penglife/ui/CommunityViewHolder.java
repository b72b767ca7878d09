/*
 * Caches the four row views that CommunityAdapter.getView looks up once per inflated row and
 * stores as the row's tag, plus the owning adapter.
 */
package com.alvavan.penglife.ui;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder {

    RelativeLayout checkBoxLayout;
    
    CheckBox checkBox;
    
    TextView nameText;
    
    TextView authStatusText;
    
    final CommunityAdapter adapter;
    
    CommunityViewHolder(CommunityAdapter adapter) {
        this.adapter = adapter;
    }
    
}
