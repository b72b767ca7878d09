/*
 * Shows city rows from a database cursor sorted by initial. The first row of each alphabet section
 * gets a letter header and every other row gets a divider. getView moves the one shared cursor to
 * the row, then asks the AlphabetIndexer which section the row is in and where that section
 * starts. closeCursor closes the cursor and drops the context, after which no rows can be read.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;

public class CityCursorAdapter extends BaseAdapter {
    final SelectCityActivity activity;
	private Cursor cursor;
	private Context context;
	private AlphabetIndexer indexer;
	
	public CityCursorAdapter(SelectCityActivity activity, Cursor cursor, Context context, AlphabetIndexer indexer){
		this.activity = activity;
		this.cursor = cursor;
		this.context = context;
		this.indexer = indexer;
	}
	
	/**
	 * Moves the single shared cursor and returns it, so the result only holds this row until the
	 * next move. getItem returns the same object.
	 */
	public Cursor getCursorAt(int position){
		cursor.moveToPosition(position);
		return cursor;
	}
	
	public void closeCursor(){
		cursor.close();
		context = null;
	}
	
	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getCursorAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CityViewHolder holder;
		// Only a brand-new row runs findViewById. A recycled view gives back the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_city_list_item, null);
			holder = new CityViewHolder(this);
			holder.letterView = (TextView)convertView.findViewById(R.id.tvLetter);
			holder.cityNameView = (TextView)convertView.findViewById(R.id.tv_cityName_item);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder = (CityViewHolder)convertView.getTag();
		}
		// The cursor has to be moved before columns are read, because getCursorAt or an earlier
		// getView may have left it on another row.
		cursor.moveToPosition(position);
		holder.cityNameView.setText(cursor.getString(cursor.getColumnIndex("cityName")));
		// Example: with initials A, A, B, row 2 is in section B, which starts at 2, so it shows a
		// B header. Row 1 is in section A, which starts at 0, so it shows a divider.
		int section = indexer.getSectionForPosition(position);
		int sectionPosition = indexer.getPositionForSection(section);
		// only the first row of a section shows its letter header
		if (sectionPosition == position) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.letterView.setText(cursor.getString(cursor.getColumnIndex("initial")));
		}else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.letterView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
}
