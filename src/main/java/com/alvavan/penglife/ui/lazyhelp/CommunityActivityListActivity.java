/*
 * Lists community activities ten per page in a pull-to-refresh list with a load-more footer.
 * Tapping a row opens CommunityActivityDetailActivity. loadActivities sends the paged GET and
 * hands the reply to ActivityListSuccessListener and ActivityListErrorListener, each given this
 * activity and the refresh flag. The activities list and the paging fields (page, hasMore,
 * isLoading) are package-private.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.CommunityActivity;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class CommunityActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * TAG is the simple class name.
     */
    protected static final String TAG=CommunityActivityListActivity.class.getSimpleName();

    PullToRefreshListView listView;
    private LinearLayout titleBack;

    private RelativeLayout loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    CommunityActivityListAdapter adapter;
    boolean hasMore = true;     //默认有下一页
    boolean isLoading = false;  //默认下一页未加载
    int page = 1;
    /**
     * Sent as the limit parameter with each request.
     */
    private int pageSize = 10;

    List<CommunityActivity> activities = new ArrayList<>();

    void loadActivities(boolean toRefresh) {
        // Shows the footer spinner with loading text while the request is out.
        setLoadMoreState(true, "加载中");
        if(toRefresh){
            // A refresh rewinds to page 1. Otherwise the current page value is requested
            // unchanged, so moving to the next page means raising page before this call.
            page=1;
        }
        Map<String,String> map = new HashMap<>();
        map.put("limit",""+pageSize);
        map.put("page",""+page);
        GetRequest getRequest = new GetRequest(context,
                "http://api.community.example/?c=CommunityActivity",
                new ActivityListSuccessListener(CommunityActivityListActivity.this,toRefresh),
                new ActivityListErrorListener(CommunityActivityListActivity.this, toRefresh),
                map
        );
        setLoadMoreState(true,"加载中");
        requestQueue.add(getRequest);
    }

    /**
     * Drives only the footer: the spinner is shown while loading and removed from layout (GONE)
     * when idle, and the text is replaced each time.
     */
    final void setLoadMoreState(boolean loading, String loadMore) {
        loadMoreProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        loadMoreText.setText(loadMore);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_community_activity_list);
    }

    @Override
    protected void findViews() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrl_community_activity_list);
        titleBack=(LinearLayout) findViewById(R.id.ll_page_title_back);

        // The footer must exist before it is attached on the next line. initLoadMoreView also puts
        // it in its idle state.
        initLoadMoreView();

        // The footer goes on the inner ListView from getRefreshableView, not on the
        // pull-to-refresh wrapper. It is marked non-selectable, so taps on it never reach
        // onItemClick.
        listView.getRefreshableView().addFooterView(loadMoreView, null, false);
        adapter = new CommunityActivityListAdapter(this);
    }

    private void initLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_lovelife_list_loadview, null);
            loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_list_loadmore);
            loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_list_loadmore);
            setLoadMoreState(false, "上拉加载更多");
        }
    }

    @Override
    protected void setListeners() {
        titleBack.setOnClickListener(this);
        // The adapter, item clicks and the refresh listener all rely on the views and adapter
        // created in findViews.
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        // Fetches only when the list is empty, so rows already held in activities are not
        // requested again.
        if (activities.size() == 0) {
            loadActivities(true);
        }
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_page_title_back:
                finish();
                break;
            default: break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from activities, so tapping position 1 opens activities[0].
        CommunityActivity activity=activities.get(position-1);
        Intent intent=new Intent(context,CommunityActivityDetailActivity.class);
        // The detail screen reads this same "activitys" key and parses it with fastjson into
        // CommunityActivity, so the key and the JSON shape must match on both sides.
        intent.putExtra("activitys",activity.toJsonString());
        startActivity(intent);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadActivities(true);
    }
}
