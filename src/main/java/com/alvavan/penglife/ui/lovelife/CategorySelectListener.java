/*
 * Handles a sub-category pick on the store list screen by storing the new category id, reloading
 * the stores and setting the title to that category's name.
 */
package com.alvavan.penglife.ui.lovelife;

import android.text.TextUtils;

import com.alvavan.penglife.database.LifeCategoryDao;
import com.alvavan.penglife.view.SubCategorySelectListener;

class CategorySelectListener implements SubCategorySelectListener {

	final LoveLifeActivity activity;

	CategorySelectListener(LoveLifeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubCategorySelected(int categoryId) {
		activity.recordEvent("");
		activity.categoryId = categoryId;
		// Passes false; the adapter passes true when it needs the next page.
		activity.loadStores(false);
		// The name is looked up twice, and an empty name clears the title.
		if(TextUtils.isEmpty(LifeCategoryDao.getCategoryName(activity.context, categoryId))){
			activity.titleText.setText("");
		}else {
			activity.titleText.setText(LifeCategoryDao.getCategoryName(activity.context, categoryId));
		}
	}
}
