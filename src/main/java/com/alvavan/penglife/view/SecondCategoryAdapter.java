/*
 * Builds the rows of the second-level list from the owner's secondCategories. That list is
 * replaced when a first-level row is tapped or when the handler loads data. Each row shows the
 * category name, and the category id serves both as the item id and as the text view's tag.
 */
package com.alvavan.penglife.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.LifeCategory;
import com.alvavan.penglife.util.AppUtils;

class SecondCategoryAdapter extends BaseAdapter {
	final LifeSelectionMenu owner;

	SecondCategoryAdapter(LifeSelectionMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.secondCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// SecondCategoryClickListener receives this value as id and reports it as the chosen
		// category.
		return owner.secondCategories.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layoutItem = (RelativeLayout) owner.inflater.inflate(
				R.layout.activity_lovelife_category_second_item, null);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(owner.context, 48.0F));
		layoutItem.setLayoutParams(params);
		TextView tvText = (TextView) layoutItem
				.findViewById(R.id.tv_life_second_cate_text);
		LifeCategory category = owner.secondCategories.get(position);
		tvText.setText(category.getName());
		tvText.setTag(category.getId());
		return layoutItem;
	}
}
