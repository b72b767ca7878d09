/*
 * Caches a store row's views so that LoveLifeAdapter can rebind a recycled row without looking the
 * views up again.
 */
package com.alvavan.penglife.ui.lovelife;

import android.widget.ImageView;
import android.widget.TextView;

class LoveLifeViewHolder {
	final LoveLifeAdapter adapter;

	LoveLifeViewHolder(LoveLifeAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView storeImage, callButton;

	TextView storeName, distance, distanceUnit, address;
}
