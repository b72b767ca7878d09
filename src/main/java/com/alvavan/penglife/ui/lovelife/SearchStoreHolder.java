/*
 * Caches one store row's image, call button and text views so a recycled row is refilled without
 * lookups; it also references its adapter.
 */
package com.alvavan.penglife.ui.lovelife;

import android.widget.ImageView;
import android.widget.TextView;

class SearchStoreHolder {
    ImageView icon;
    ImageView callButton;
    TextView nameView;
    TextView distanceView;
    TextView distanceUnitView;
    TextView addressView;

    final SearchStoreAdapter adapter;

    SearchStoreHolder(SearchStoreAdapter adapter) {
        this.adapter = adapter;
    }
}
