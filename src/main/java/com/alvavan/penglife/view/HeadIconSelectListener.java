package com.alvavan.penglife.view;

/**
 * Called once per button press, just before the dialog dismisses.
 */
public interface HeadIconSelectListener {
	/**
	 * 头像来源选择事件
	 * 
	 * @param type
	 *            0-相机；1-相册；2-取消
	 */
	public void onHeadIconSourceSelected(int type);
}
