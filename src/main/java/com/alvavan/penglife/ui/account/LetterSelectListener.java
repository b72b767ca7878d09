package com.alvavan.penglife.ui.account;

import com.alvavan.penglife.view.OnCountChangedListener;

/**
 * Side bar letter tap: jump to that section and flash its letter.
 */
class LetterSelectListener implements OnCountChangedListener {
    final SelectCityActivity activity;
	LetterSelectListener(SelectCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCountChanged(int section) {
		// Uses the indexer's mapping for the section to choose the row to scroll to.
		int position = activity.alphabetIndexer.getPositionForSection(section);
		activity.cityList.setSelection(position);
		activity.toastText.setText(activity.letters.charAt(section) + "");
		activity.toast.show();
	}

}
