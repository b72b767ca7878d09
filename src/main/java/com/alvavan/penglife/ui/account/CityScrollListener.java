/*
 * Keeps the letter sidebar and the floating section header in step with the list while it scrolls.
 */
package com.alvavan.penglife.ui.account;

import android.view.View;
import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {
    final SelectCityActivity activity;
	CityScrollListener(SelectCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView listview, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int section = activity.alphabetIndexer.getSectionForPosition(firstVisibleItem);
		activity.letterView.setSelectedIndex(section);
        
        // This holds when the next row starts a new section, meaning the top row is the last of
        // its own section. The header is then pushed up by how far that row's bottom is above the
        // header's height. Example: a 40px header with the top row's bottom at 25 gives padding
        // -15; a bottom at 60 gives 0.
        if (activity.alphabetIndexer.getPositionForSection(section + 1) == firstVisibleItem + 1) {
			View childView = listview.getChildAt(0);
			if (childView != null) {
				int bottom = childView.getBottom() - activity.overlayText.getHeight();
				if (bottom <= 0) {
					activity.overlayView.setPadding(0, bottom, 0, 0);
				}else {
					activity.overlayView.setPadding(0, 0, 0, 0);
				}
				// Section 0 shows a fixed "hot cities" title instead of a letter.
				if (section == 0) {
					activity.overlayText.setText("热门城市");
				}else {
					activity.overlayText.setText(activity.letters.charAt(section) + "");
				}
			}
			
		}else {
			activity.overlayView.setPadding(0, 0, 0, 0);
			activity.overlayText.setText(activity.letters.charAt(section) + "");
			if (section == 0) {
				activity.overlayText.setText("热门城市");
			}else {
				activity.overlayText.setText(activity.letters.charAt(section) + "");
			}
		}
		
	}

}
