/*
 * Caches one product row's views so a recycled row skips findViewById; it also keeps a reference
 * to the adapter that created it.
 */
package com.alvavan.penglife.ui.lovelife;

import android.widget.ImageView;
import android.widget.TextView;

class LoveLifeProductHolder {
    TextView currentPriceView;
    TextView priceView;
    TextView nameView;
    ImageView imageView;

    final LoveLifeProductAdapter adapter;

    LoveLifeProductHolder(LoveLifeProductAdapter adapter) {
        this.adapter = adapter;
    }
}
