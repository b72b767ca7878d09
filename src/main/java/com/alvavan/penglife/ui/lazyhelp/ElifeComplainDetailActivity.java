/*
 * Shows one complaint or suggestion, passed in as JSON under the "repair_complain" extra and
 * parsed into a Notice, and then loads its status history from the server using its suggestion
 * number. Pull-to-refresh repeats that load. showStatusLogs draws whatever is currently in logs as
 * a vertical timeline. When the extra is missing, the header fields stay blank and loading only
 * ends the refresh.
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
 * 工单进度
 */
@UseVolley
public class ElifeComplainDetailActivity extends BaseActivity implements PullToRefreshBase
        .OnRefreshListener<ScrollView> {
    protected static final String TAG = ElifeComplainDetailActivity.class.getSimpleName();

    PullToRefreshScrollView refreshScrollView;  //刷新框
    private TextView suggestNoText, contactText, phoneText, contentText, submitTimeText;

    private LinearLayout historyLayout, titleBackLayout;
    private LayoutInflater inflater;    // 将xml文件转化为view或者其子类
    private Notice suggestion;
    List<StatusRecord> logs = new ArrayList<>();    // 历史纪录列表

    /**
     * Clears the container first, so calling this again redraws rather than appends.
     */
    final void showStatusLogs() {
        // 添加历史节点
        historyLayout.removeAllViews();
        for (int i = 0; i < logs.size(); i++) {
            StatusRecord record = logs.get(i);
            View view = inflater.inflate(R.layout.view_repair_complain_detail_item, null);

            View line = view.findViewById(R.id.iv_repair_complain_detail_item_line);
            // The connector line is hidden on the last entry only. For example, with three logs,
            // entries 0 and 1 show it and entry 2 does not.
            if (i == (logs.size() - 1)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            TextView statusName = (TextView) view.findViewById(R.id.tv_repair_compain_detail_item_statusName);
            statusName.setText(record.getCurrentStatusName());
            TextView content = (TextView) view.findViewById(R.id.tv_repair_compain_detail_item_content);
            // An empty or null remark hides the content view instead of leaving a blank line.
            if (TextUtils.isEmpty(record.getRemarks())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(record.getRemarks());
            }
            TextView logTimeText = (TextView) view.findViewById(R.id.tv_repair_compain_detail_item_time);
            logTimeText.setText(AppUtils.formatDate(record.getTime(), "yyyy-MM-dd HH:mm"));
            historyLayout.addView(view);
        }
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_help_complain_detail);
        // Parsing happens before findViews and setListeners, so suggestion is ready when
        // setListeners fills the header.
        String recordJson = getIntent().getStringExtra("repair_complain");
        if (recordJson != null) {
            suggestion = JSONObject.parseObject(recordJson, Notice.class);
        }
    }

    @Override
    protected void findViews() {

        historyLayout = (LinearLayout) findViewById(R.id.ll_repair_compain_detail_history);
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_repair_complain_detail);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        suggestNoText = (TextView) findViewById(R.id.tv_complain_detail_suggestNo);
        contactText = (TextView) findViewById(R.id.tv_complain_detail_contact);
        phoneText = (TextView) findViewById(R.id.tv_complain_detail_phone_number);
        contentText = (TextView) findViewById(R.id.tv_complain_detail_complain_content);
        submitTimeText = (TextView) findViewById(R.id.tv_complain_detail_submit_time);
    }

    @Override
    protected void setListeners() {
        titleBackLayout.setOnClickListener(this);
        refreshScrollView.setOnRefreshListener(this);

        // Header fields are filled here because the views are found in findViews, and they stay
        // blank when no record was passed in.
        if (suggestion != null) {
            suggestNoText.setText(suggestion.getSuggestNo());
            contactText.setText(suggestion.getName());
            phoneText.setText(suggestion.getTelephone());
            contentText.setText(suggestion.getContent());

            submitTimeText.setText(AppUtils.formatDate(suggestion.getTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected void initData() {
        loadStatusLogs();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back: // 返回图标点击
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadStatusLogs();
    }

    private void loadStatusLogs() {
        // Without a record there is no number to query, so only the pull-to-refresh spinner is
        // stopped.
        if (suggestion == null) {   // 没有记录可查,只结束下拉刷新
            refreshScrollView.onRefreshComplete();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The suggestion number goes in the "name" parameter, and action "logs" asks for its
        // status history.
        params.put("name", suggestion.getSuggestNo());
        params.put("action", "logs");
        GetRequest request = new GetRequest(context, "http://api.community.example/?c=suggestions", new ComplainDetailSuccessListener(this),
                new ComplainDetailErrorListener(this), params);
        showLoading("");
        requestQueue.add(request);
    }
}
