package com.alvavan.penglife.ui.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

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
	private CommunityFavoriteDao favoriteDao;
	List<CommunityInfoForSelect> communities;
	final Set<CommunityInfoForSelect> checked = new HashSet<CommunityInfoForSelect>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return communities.size();
		}

		@Override
		public Object getItem(int position) {
			return communities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View item = LayoutInflater.from(context).inflate(R.layout.menu_favorite_community_list_item, null);
			final CommunityInfoForSelect community = communities.get(position);
			item.findViewById(R.id.rl_cb_favorite).setVisibility(View.VISIBLE);
			((TextView) item.findViewById(R.id.tv_community_name)).setText(community.getName());
			CheckBox checkBox = (CheckBox) item.findViewById(R.id.cb_favorite);
			checkBox.setChecked(checked.contains(community));
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!checked.remove(community)) {
						checked.add(community);
					}
				}
			});
			return item;
		}
	};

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

	private void removeFavorite(final CommunityInfoForSelect community) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", community.getCommunityId() + "");
		params.put("obj_type", "5");
		showLoading("操作中...");
		requestQueue.add(new DeleteRequest(this, "http://api.community.example/?c=favorites",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissLoading();
						ApiResponse res = JSONObject.parseObject(response, ApiResponse.class);
						if (res.getStatus() == 200) {
							favoriteDao.deleteCommunity(community.getCommunityId() + "");
							communities.remove(community);
							checked.remove(community);
							adapter.notifyDataSetChanged();
						} else {
							showToast(res.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoading();
					}
				}, params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		case R.id.btn_favorite_delete:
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
