/*
 * Lists the locally stored favourite communities, lets the user tick some and sends one delete
 * request per ticked community when delete is pressed. FavoriteCommunityAdapter reads communities
 * and checked from this activity, FavoriteCheckListener edits checked, and
 * FavoriteDeleteResponseListener drops a community from the table, the list and checked once the
 * server answers 200. listView must be set by findViews before initData attaches the adapter, and
 * favoriteDao is closed in onDestroy.
 */
package com.alvavan.penglife.ui.slidingmenu;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.ui.BaseActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Edits the favourite communities of the sliding menu: the checked ones are removed from the
 * server (DELETE c=favorites, obj_type 5) and from the local table.
 */
@UseVolley
public class FavoriteCommunityActivity extends BaseActivity {

	private ListView listView;
	CommunityFavoriteDao favoriteDao;
	List<CommunityInfoForSelect> communities;
	/**
	 * Holds the same objects as communities, so the adapter can restore each check box from it
	 * whenever rows are rebuilt.
	 */
	final Set<CommunityInfoForSelect> checked = new HashSet<CommunityInfoForSelect>();
	/**
	 * Created with the field so the response listener can always call notifyDataSetChanged on it;
	 * it reads communities only after initData has loaded them and attached it to listView.
	 */
	final BaseAdapter adapter = new FavoriteCommunityAdapter(this);

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_favorite_community);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.lv_favorite_community);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.favorite_community_title);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.ll_page_title_back).setOnClickListener(this);
		findViewById(R.id.btn_favorite_delete).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		favoriteDao = new CommunityFavoriteDao(this);
		communities = favoriteDao.getAll();
		listView.setAdapter(adapter);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	/**
	 * The id goes as text with obj_type "5"; each call shows the loading dialog, and each answer,
	 * success or error, dismisses it.
	 */
	private void removeFavorite(final CommunityInfoForSelect community) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", community.getCommunityId() + "");
		params.put("obj_type", "5");
		showLoading("操作中...");
		requestQueue.add(new DeleteRequest(this, "http://api.community.example/?c=favorites",
				new FavoriteDeleteResponseListener(this, community), new FavoriteDeleteErrorListener(this), params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		case R.id.btn_favorite_delete:
			// Removals from checked happen later in the response listeners, not inside this loop,
			// so the set is not changed while iterated; an empty set sends nothing.
			for (CommunityInfoForSelect community : checked) {
				removeFavorite(community);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		favoriteDao.close();
	}
}
