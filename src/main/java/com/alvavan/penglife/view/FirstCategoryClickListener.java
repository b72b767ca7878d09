/*
 * When a first-level row is tapped, stores its position as selected, loads the second-level
 * categories for its category id and refreshes both lists.
 */
package com.alvavan.penglife.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvavan.penglife.database.LifeCategoryDao;

class FirstCategoryClickListener implements AdapterView.OnItemClickListener {
	final LifeSelectionMenu owner;

	FirstCategoryClickListener(LifeSelectionMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedFirstIndex = position;
		// id is the category id returned by FirstCategoryAdapter.getItemId, not the row position.
		owner.secondCategories = LifeCategoryDao.getSubCategories(owner.context,
				(int) id);
		owner.firstAdapter.notifyDataSetChanged();
		owner.secondAdapter.notifyDataSetChanged();
	}
}
