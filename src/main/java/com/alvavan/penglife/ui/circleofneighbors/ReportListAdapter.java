/*
 * List adapter for the report reasons, with one row per entry in the activity's reasons list. Each
 * row shows a name and a checkbox that is tagged with the reason id and seeded from
 * selectedReasons.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ReportType;

class ReportListAdapter extends BaseAdapter {
    final ReportActivity activity;

    ReportListAdapter(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused, so each row's
        // check state has to be restored from selectedReasons below.
        LinearLayout itemLayout = (LinearLayout) activity.layoutInflater
                .inflate(R.layout.view_report_list_item, null);
        TextView reportName = (TextView) itemLayout.findViewById(R.id.tv_report_name);
        CheckBox reportCheck = (CheckBox) itemLayout.findViewById(R.id.cb_report);
        ReportType type = activity.reasons.get(i);
        reportCheck.setTag(Integer.valueOf(type.getReportType()));
        // A fresh row shows the check the user already gave this reason.
        reportCheck.setChecked(activity.selectedReasons.contains(Integer.valueOf(type.getReportType())));
        // The listener is attached after setChecked, so restoring the state does not itself fire a
        // change.
        reportCheck.setOnCheckedChangeListener(activity.checkListener);
        reportName.setText(type.getReportName());
        return itemLayout;
    }
}
