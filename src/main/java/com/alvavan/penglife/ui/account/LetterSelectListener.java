/*
 * When the sidebar picks a section, jumps the city list to that section's first row. It then
 * flashes a toast showing that section's character from the activity's letters string.
 */
package com.alvavan.penglife.ui.account;

import com.alvavan.penglife.view.OnLetterChangeListener;

class LetterSelectListener implements OnLetterChangeListener {
    final SelectCityActivity activity;
	LetterSelectListener(SelectCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLetterChanged(int section) {
		int position = activity.alphabetIndexer.getPositionForSection(section);
		activity.cityList.setSelection(position);
		activity.toastText.setText(activity.letters.charAt(section) + "");
		activity.toast.show();
	}

}
