/*
 * A dialog that lists strings, reports the tapped row to a listener together with a payload chosen
 * by the caller, and then closes. Callers chain setOnItemSelectedListener and setItems. setItems
 * installs a ListItemAdapter that reads the items field, then sizes the window, so the size can
 * only be worked out once items are set. Touching outside also closes the dialog, without calling
 * the listener.
 */
package com.alvavan.penglife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvavan.penglife.R;

public class GeneralListDialog extends Dialog implements AdapterView.OnItemClickListener {
	String[] items;
	private ListView listView;
	private OnItemSelectedListener listener;
	private int payload;

	public GeneralListDialog(Context context) {
		this(context, R.style.NoTitleTransparentDialog);
	}

	public GeneralListDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.view_general_list_dialog);
		setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.lv_dialog_list);
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.general_list_item_selector);
	}

	/**
	 * A null listener leaves any earlier listener in place, but the payload is replaced on every
	 * call.
	 */
	public GeneralListDialog setOnItemSelectedListener(OnItemSelectedListener listener, int payload) {
		if (listener != null) {
			this.listener = listener;
		}
		this.payload = payload;
		return this;
	}

	public GeneralListDialog setItems(String[] items) {
		this.items = items;
		listView.setAdapter(new ListItemAdapter(this));
		adjustSize(listView);
		return this;
	}

	/**
	 * The width is 80% of the display width. The window height follows the rows' total height
	 * unless that total passes 80% of the display height. In that case the ListView itself is
	 * capped and the window height is left alone. For example, on a 1000 px display, rows
	 * totalling 900 px cap the list at 800.
	 */
	public void adjustSize(ListView listView) {
		Window window = this.getWindow();
		Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (d.getWidth() * 0.8);
		if (measureListHeight(listView) > d.getHeight() * 0.8) {
			android.view.ViewGroup.LayoutParams listViewLayoutParams = listView.getLayoutParams();
			listViewLayoutParams.height = (int) (d.getHeight() * 0.8);
			listView.setLayoutParams(listViewLayoutParams);
		} else {
			params.height = measureListHeight(listView);
		}
		window.setAttributes(params);
	}

	public int measureListHeight(ListView listView) {
		int total = 0;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				// UNSPECIFIED lets each freshly built, unattached row report its natural height.
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				total += item.getMeasuredHeight();
			}
		}
		return total;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (listener != null) {
			listener.onItemSelected(position, payload);
		}
		// The dialog is dismissed even when no listener is set.
		dismiss();
	}

}
