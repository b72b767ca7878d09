/*
 * A picker with two lists: the dates list offers the seven days starting today, and the times list
 * offers slots. Both lists are drawn by adapters that read this dialog's dates, times and
 * selectedDateIndex fields. Picking a date rebuilds the slots, trimmed to those still left when
 * today is picked, and refreshes both lists. Picking a slot hands the date and slot to the
 * listener and closes the dialog. If no listener is set, tapping a slot does nothing.
 */
package com.alvavan.penglife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvavan.penglife.R;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;

import java.util.Calendar;

public class RepairTimeDialog extends Dialog implements AdapterView.OnItemClickListener {
	private DateAdapter dateAdapter;
	private TimeAdapter timeAdapter;
	private ListView dateList;
	private ListView timeList;
	String[] dates;
	String[] times;
	private OnTimeSelectedListener listener;
	int selectedDateIndex = 0;

	public RepairTimeDialog(Context context) {
		this(context, R.style.NoTitleTransparentDialog);
	}

	public RepairTimeDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.view_repair_select_time_dialog);
		setCanceledOnTouchOutside(true);
		dateList = (ListView) findViewById(R.id.lv_dialog_date);
		dateList.setOnItemClickListener(this);
		dateList.setSelector(R.drawable.general_list_item_selector);
		dateAdapter = new DateAdapter(this);
		timeAdapter = new TimeAdapter(this);
		timeList = (ListView) findViewById(R.id.lv_dialog_time);
		timeList.setOnItemClickListener(this);
		timeList.setSelector(R.drawable.general_list_item_selector);
		// Both arrays must be filled before setAdapter, because the adapters' getCount reads their
		// lengths.
		dates = buildDates();
		times = buildTimes(true);
		dateList.setAdapter(dateAdapter);
		timeList.setAdapter(timeAdapter);
	}
	
	private String[] buildDates(){
		String[] dates = new String[7];
		for(int i = 0; i < dates.length; i++){
			// Each date is now plus i days in milliseconds. The int product stays in range,
			// reaching 518,400,000 at i = 6.
			dates[i] = AppUtils.formatDate(System.currentTimeMillis() + i * 24 * 3600 * 1000, "yyyy-MM-dd");
		}
		return dates;
	}
	
	private String[] buildTimes(boolean isToday){
		String[] allItems= getContext().getResources().getStringArray(R.array.repair_time);
		if (isToday) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			int day = c.get(Calendar.HOUR_OF_DAY);
			Logger.log(day + "-----------");
			// The slots depend on the hour stored in day. Before 8 all entries are offered. From 8
			// to 10 the second to fourth are offered, from 11 to 13 the third and fourth, and from
			// 14 to 16 only the fourth. From 17 on, a single placeholder entry is offered. For
			// example, at 12:30 the result is allItems[2] and allItems[3]. The fixed indexes need
			// repair_time to hold at least four entries.
			if (day < 8 && day >= 0) {
				return allItems;
			} else if (day >= 8 && day < 11) {
				return new String[] { allItems[1], allItems[2], allItems[3] };
			} else if (day >= 11 && day < 14) {
				return new String[] { allItems[2], allItems[3] };
			} else if (day >= 14 && day < 17) {
				return new String[] { allItems[3] };
			}else{
				return new String[]{"预约时间已过"};
			}
		}
		return allItems;
	}
	
	public RepairTimeDialog setOnTimeSelectedListener(OnTimeSelectedListener listener){
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
		// One handler serves both lists, telling them apart by the ListView that sent the click.
		if (adapter.equals(dateList)) {
			selectedDateIndex = position;
			if (selectedDateIndex == 0) {
				times = buildTimes(true);
			} else {
				times = buildTimes(false);
			}
			timeAdapter.notifyDataSetChanged();
			// The date list is refreshed as well so its highlight moves to the new
			// selectedDateIndex.
			dateAdapter.notifyDataSetChanged();
		} else {
			// The placeholder entry is recognised by its text and only shows a toast.
			if (times[position].equals("预约时间已过")) {
				Toast.makeText(getContext(), "预约时间已过", Toast.LENGTH_SHORT).show();
			} else {
				if (this.listener != null) {
					listener.onTimeSelected(dates[selectedDateIndex], times[position]);
					dismiss();
				}
			}
		}
	}
	

}
