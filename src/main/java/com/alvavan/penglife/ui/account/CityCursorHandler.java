/*
 * Builds the indexed city list on the main thread when message 0 arrives. It queries the whole
 * city table ordered by initial, wraps the cursor in an AlphabetIndexer over the activity's
 * letters, then installs a new adapter and the scroll listener. The indexer must exist first,
 * because both the adapter and the scroll listener read it.
 */
package com.alvavan.penglife.ui.account;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.widget.AlphabetIndexer;

class CityCursorHandler extends Handler {
    final SelectCityActivity activity;
	CityCursorHandler(SelectCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		
		// Every other message code is ignored.
		switch (msg.what) {
		case 0:
			final SQLiteDatabase db = activity.cityDbHelper.getReadableDatabase();
			activity.cursor = db.query("city", null, null, null, null, null, "initial");
			
			activity.alphabetIndexer = new AlphabetIndexer(activity.cursor, activity.cursor.getColumnIndex("initial"), 
					activity.letters);
			
			activity.cityAdapter = new CityCursorAdapter(activity, activity.cursor, activity, activity.alphabetIndexer);
			activity.cityList.setAdapter(activity.cityAdapter);
			activity.cityList.setOnScrollListener(activity.scrollListener);
			
			activity.cityAdapter.notifyDataSetChanged();
			
			break;

		default:
			break;
		}
	}

}
