/*
 * Keeps FavoriteCommunityActivity.checked in step with one row's check box: each click flips
 * whether that row's community is in the set.
 */
package com.alvavan.penglife.ui.slidingmenu;

import android.view.View;

import com.alvavan.penglife.model.CommunityInfoForSelect;

/** A row's check box: marks or unmarks its community for removal. */
class FavoriteCheckListener implements View.OnClickListener {

	final FavoriteCommunityActivity activity;
	final CommunityInfoForSelect community;

	FavoriteCheckListener(FavoriteCommunityActivity activity, CommunityInfoForSelect community) {
		this.activity = activity;
		this.community = community;
	}

	@Override
	public void onClick(View v) {
		// Set.remove returns false when the community was absent, so one call unmarks a marked
		// community or else marks it; membership goes by CommunityInfoForSelect's equals and
		// hashCode.
		if (!activity.checked.remove(community)) {
			activity.checked.add(community);
		}
	}
}
