/*
 * Screen for reporting a post. The post arrives as a JSON string in the intent extra "posts", and
 * five fixed reasons are listed with checkboxes; the checked reason ids collect in selectedReasons
 * through ReportCheckListener. The save control sends them with the post id as a POST request, and
 * ReportSubmitListener and ReportErrorListener handle the reply. The back control ends the screen
 * with RESULT_CANCELED.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ReportType;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@UseVolley
public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LinearLayout titleSaveLayout;
    private LinearLayout titleBackLayout;
    private ListView reportList;
    private Posts post;
    private ReportListAdapter reportAdapter;
    /**
     * Shared with ReportListAdapter, which inflates each row with it; it is assigned in findViews.
     */
    LayoutInflater layoutInflater;
    /**
     * Holds the checked reason ids. Because it is a set, checking the same reason twice keeps one
     * entry. ReportCheckListener adds and removes ids here, and the adapter reads it when it
     * builds rows.
     */
    Set<Integer> selectedReasons = new HashSet<>();
    List<ReportType> reasons = new ArrayList<>();
    /**
     * One listener instance is attached to every row checkbox, and it tells the rows apart by each
     * checkbox's tag.
     */
    ReportCheckListener checkListener = new ReportCheckListener(this);

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_report);
        post = JSONObject.parseObject(getIntent()
                .getStringExtra("posts"), Posts.class);
    }


    @Override
    protected void findViews() {
        titleSaveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        reportList = (ListView) findViewById(R.id.lv_report);
        layoutInflater = getLayoutInflater();
        // setListeners attaches this adapter to the list, so the adapter must be created before
        // that runs.
        reportAdapter = new ReportListAdapter(this);
    }

    @Override
    protected void setListeners() {
        titleSaveLayout.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        reportList.setAdapter(reportAdapter);
        reportList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        reasons.add(new ReportType(1, "色情"));
        reasons.add(new ReportType(2, "谣言"));
        reasons.add(new ReportType(3, "网络钓鱼"));
        reasons.add(new ReportType(4, "诱导分享"));
        reasons.add(new ReportType(5, "政治"));
        // Reason ids 1 to 5 are the values that get submitted; the adapter copies each id into its
        // row's checkbox tag.
        reportAdapter.notifyDataSetChanged();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ll_page_title_save:
                submitReport();
                break;
            default:
                break;
        }
    }

    private void submitReport() {
        recordEvent("A00216");
        // An empty selection sends nothing and only prompts the user.
        if (selectedReasons.size() == 0) {
            showToast("您还没有选择举报理由!");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("obj_id", post.getPostsId());
            params.put("obj_type", String.valueOf(1));
            // The set is serialised as a JSON array of ids: for example, choosing reasons 2 and 5
            // gives an array holding 2 and 5, in the HashSet's iteration order.
            params.put("remarks", JSONObject.toJSONString(selectedReasons));
            PostRequest request = new PostRequest(context, "http://api.neighborhood.example/?c=reportings",
                    new ReportSubmitListener(this),
                    new ReportErrorListener(this), params);
            showLoading("操作中...");
            requestQueue.add(request);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox reportCheck = (CheckBox) view.findViewById(R.id.cb_report);
        // Toggling the checkbox fires ReportCheckListener, so a tap anywhere on the row also
        // updates selectedReasons.
        reportCheck.setChecked(!reportCheck.isChecked());
    }


}
