/*
 * Shows city search results from the activity's cities list. It reuses the indexed city row layout
 * but leaves out the letter headers.
 */
package com.alvavan.penglife.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CityInfo;

class SearchCityAdapter extends BaseAdapter{
	final SearchCityActivity activity;
	SearchCityAdapter(SearchCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The list is read here on the main thread, so it shows whatever the search thread last
		// stored.
		CityInfo city = activity.cities.get(position);
		SearchCityViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.activity_select_city_list_item, null);
			holder = new SearchCityViewHolder(this);
			holder.letterView = (TextView)convertView.findViewById(R.id.tvLetter);
			holder.cityNameView = (TextView)convertView.findViewById(R.id.tv_cityName_item);
			convertView.setTag(holder);
		}else {
			holder = (SearchCityViewHolder)convertView.getTag();
		}
		holder.cityNameView.setText(city.getCityName());
		// The letter header is hidden on every row because results are not grouped into sections.
		// The divider is left as the layout defines it.
		holder.letterView.setVisibility(View.GONE);
		
		return convertView;
	}

}
