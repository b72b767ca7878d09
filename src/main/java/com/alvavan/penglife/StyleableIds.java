/*
 * Holds static arrays of int attribute ids in sets of two, five, eight and nineteen. Custom views
 * use them to read their attribute blocks. The position of an id in its array is the index a
 * caller uses to look up that attribute.
 */
package com.alvavan.penglife;

/**
 * 用于获取自定义控件中的属性区域
 * 
 */
public final class StyleableIds {
	public static final int[] pairAttrIds = new int[] { 2130771968, 2130771969 };

	public static final int[] fiveAttrIds = new int[] { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };

	/**
	 * Eight ids, following on from the run that ends fiveAttrIds.
	 */
	public static final int[] roundProgressBarAttrs = new int[] { 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
			2130771982 };

	public static final int[] nineteenAttrIds = new int[] { 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
			2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
			2130771999, 2130772000, 2130772001 };
}
