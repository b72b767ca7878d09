/*
 * Reports the tapped second-level row's category id, taken from the adapter's item id, to the
 * menu's listener if one is set, then dismisses the menu.
 */
package com.alvavan.penglife.view;

import android.view.View;
import android.widget.AdapterView;

class SecondCategoryClickListener implements AdapterView.OnItemClickListener {
	final LifeSelectionMenu owner;

	SecondCategoryClickListener(LifeSelectionMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.subCategoryListener != null) {
			owner.subCategoryListener.onSubCategorySelected((int) id);
		}
		owner.dismiss();
	}
}
