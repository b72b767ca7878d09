/*
 * Loads the owner menu's top categories and the subcategories of category id 0 whenever any
 * message is dispatched, whatever the message's contents.
 */
package com.alvavan.penglife.view;

import android.os.Handler;
import android.os.Message;

import com.alvavan.penglife.database.LifeCategoryDao;

/** 获取菜单数据 */
class MenuDataHandler extends Handler {
	final LifeSelectionMenu owner;

	MenuDataHandler(LifeSelectionMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		owner.firstCategories = LifeCategoryDao.getTopCategories(owner.context);
		owner.secondCategories = LifeCategoryDao.getSubCategories(
				owner.context, 0);
	}
}
