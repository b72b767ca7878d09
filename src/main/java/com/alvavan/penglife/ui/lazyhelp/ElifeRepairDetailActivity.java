/*
 * Shows one repair or complaint record and its status history. The record arrives as a JSON string
 * extra and is parsed into a Notice in setupContentView; setListeners copies its fields into the
 * text views. initData and pull-to-refresh both fetch the status log by the record's suggestion
 * number, and showStatusLogs turns statusLogs into one row per entry.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.Notice;
import com.alvavan.penglife.model.StatusRecord;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物业报修记录 报修 投诉 详情
 */
@UseVolley
public class ElifeRepairDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private LinearLayout titleBackLayout;
    PullToRefreshScrollView refreshScroll;
    private LinearLayout historyLayout;
    protected static final String TAG = ElifeRepairDetailActivity.class.getSimpleName();
    private LayoutInflater inflater;

    /**
     * Filled from the status log answer; showStatusLogs renders it in list order.
     */
    List<StatusRecord> statusLogs = new ArrayList<StatusRecord>();

    private TextView suggestNoText;
    private TextView contactText;
    private TextView phoneText;
    private TextView partText;
    private TextView contentText;
    private TextView timeText;
    /**
     * Null when the "repair_complain" extra is missing. setListeners and loadStatusLogs both check
     * for that before using it.
     */
    private Notice repairRecord;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_help_repair_detail);
        String data = getIntent().getStringExtra("repair_complain");
        if (data != null) {
            repairRecord = JSONObject.parseObject(data, Notice.class);
        }
    }

    /**
     * Clears the layout and inflates one row per log entry, so repeated calls do not stack rows.
     * With 3 entries, rows 0 and 1 show their divider and row 2 hides it; an empty list leaves the
     * layout empty.
     */
    final void showStatusLogs() {
        historyLayout.removeAllViews();
        for (int i = 0; i < statusLogs.size(); i++) {
            StatusRecord statusLog=statusLogs.get(i);
            View childLayout = inflater.inflate(R.layout.view_repair_complain_detail_item, null);
            View lineView = childLayout.findViewById(R.id.iv_repair_complain_detail_item_line);
            // 最后一个item隐藏下划线
            if (i == statusLogs.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            TextView statusNameText = (TextView) childLayout.findViewById(R.id.tv_repair_compain_detail_item_statusName);
            statusNameText.setText(statusLog.getCurrentStatusName());  //设置记录状态名
            TextView contentText = (TextView) childLayout.findViewById(R.id.tv_repair_compain_detail_item_content);
            // A row with no remarks hides its content line instead of showing it blank.
            if (TextUtils.isEmpty(statusLog.getRemarks())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(statusLog.getRemarks());   //设置回复内容
            }
            TextView timeText = (TextView) childLayout.findViewById(R.id.tv_repair_compain_detail_item_time);
            // The log time is shown as year-month-day and 24-hour minutes.
            timeText.setText(AppUtils.formatDate(statusLog.getTime(), "yyyy-MM-dd HH:mm"));
            historyLayout.addView(childLayout);  //添加状态跟踪记录布局
        }
    }

    /**
     * Fetches the status log for this record by its suggestion number; both initData and a
     * pull-to-refresh call it. Without a record there is nothing to fetch, and it only ends the
     * pull-to-refresh.
     */
    private void loadStatusLogs() {
        if (repairRecord == null) {
            refreshScroll.onRefreshComplete();
            return;
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", repairRecord.getSuggestNo());
        parameters.put("action", "logs");
        GetRequest getRequest = new GetRequest(context, "http://api.service.example/?c=suggestions", new RepairDetailLoadListener(this), new RepairDetailErrorListener(this), parameters);
        showLoading("");
        requestQueue.add(getRequest);
    }

    @Override
    protected void findViews() {
        historyLayout = (LinearLayout) findViewById(R.id.ll_repair_compain_detail_history);
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        refreshScroll = (PullToRefreshScrollView) findViewById(R.id.ptrs_repair_complain_detail);
        // showStatusLogs uses this inflater, so it must be set before any log is rendered.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        suggestNoText=(TextView)findViewById(R.id.tv_repair_detail_suggestNo);
        contactText=(TextView)findViewById(R.id.tv_repair_detail_contact);
        phoneText=(TextView)findViewById(R.id.tv_repair_detail_phone_number);
        partText=(TextView)findViewById(R.id.tv_repair_detail_repair_part);
        contentText=(TextView)findViewById(R.id.tv_repair_detail_repair_content);
        timeText=(TextView)findViewById(R.id.tv_repair_detail_subscribe_time);
    }

    @Override
    protected void setListeners() {
        titleBackLayout.setOnClickListener(this);
        refreshScroll.setOnRefreshListener(this);
        // The header fields are filled only when the extra was parsed; otherwise the layout's own
        // texts remain.
        if (repairRecord != null) {
            suggestNoText.setText(repairRecord.getSuggestNo());
            contactText.setText(repairRecord.getName());
            phoneText.setText(repairRecord.getTelephone());
            partText.setText(repairRecord.getPartName());
            contentText.setText(repairRecord.getContent());
            timeText.setText(repairRecord.getAppointment());
        }

    }

    @Override
    protected void initData() {
        loadStatusLogs();
    }

    @Override
    protected Context getContext() {
        return ElifeRepairDetailActivity.this;
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here; finishing the activity returns to the previous
        // screen.
        switch (v.getId()) {
            case R.id.ll_page_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Shares loadStatusLogs with initData; with no record it just ends the refresh.
        loadStatusLogs();
    }
}
