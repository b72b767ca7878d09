/*
 * Builds the rows of the menu's first-level category list from the owner's firstCategories and
 * highlights the row at the owner's selectedFirstIndex. Each row's item id is the category id.
 * FirstCategoryClickListener uses that id to load subcategories. The same id picks the row's icon
 * through the owner's getSelectedIcon or getNormalIcon.
 */
package com.alvavan.penglife.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.LifeCategory;
import com.alvavan.penglife.util.AppUtils;

class FirstCategoryAdapter extends BaseAdapter {
	final LifeSelectionMenu owner;

	FirstCategoryAdapter(LifeSelectionMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.firstCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returning the category id rather than the position means item click listeners receive it
		// as their id argument.
		return owner.firstCategories.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layoutItem = (LinearLayout) owner.inflater.inflate(
				R.layout.activity_lovelife_category_first_item, null);
		// Every row spans the full list width and gets a fixed height from AppUtils.dpToPx with 48
		// dp.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(owner.context, 48.0F));
		layoutItem.setLayoutParams(params);
		ImageView ivColor = (ImageView) layoutItem
				.findViewById(R.id.iv_first_cate_color_line);
		ImageView ivIcon = (ImageView) layoutItem
				.findViewById(R.id.iv_first_cate_icon);
		TextView tvText = (TextView) layoutItem
				.findViewById(R.id.tv_first_cate_text);
		LifeCategory category = owner.firstCategories.get(position);
		// The selected row gets the color_ffffff background, a visible colour line, the selected
		// icon and color_626262 text. Every other row gets color_eeeeee, no line, the normal icon
		// and color_a0a0a0 text.
		if (position == owner.selectedFirstIndex) {
			layoutItem.setBackgroundResource(R.color.color_ffffff);
			ivColor.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(owner.getSelectedIcon(category.getId()));
			tvText.setTextColor(owner.context.getResources().getColor(
					R.color.color_626262));
		} else {
			layoutItem.setBackgroundResource(R.color.color_eeeeee);
			// INVISIBLE rather than GONE keeps the colour line's space, so icon and text sit in
			// the same place on every row.
			ivColor.setVisibility(View.INVISIBLE);
			ivIcon.setImageResource(owner.getNormalIcon(category.getId()));
			tvText.setTextColor(owner.context.getResources().getColor(
					R.color.color_a0a0a0));
		}
		tvText.setText(category.getName());
		return layoutItem;
	}
}
