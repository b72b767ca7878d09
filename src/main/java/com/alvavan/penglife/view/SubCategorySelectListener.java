package com.alvavan.penglife.view;

/**
 * Receives the id of the chosen subcategory before the menu closes.
 */
public interface SubCategorySelectListener {
	/**
	 * 二级菜单选择事件
	 * 
	 * @param categoryId
	 *            菜单id
	 */
	public void onSubCategorySelected(int categoryId);
}
