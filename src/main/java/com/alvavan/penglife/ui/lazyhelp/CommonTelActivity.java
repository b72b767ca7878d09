/*
 * Shows a pull-to-refresh list of the community's common phone numbers and opens the dialer for a
 * tapped entry. On start it checks the local TelDao cache. If the cache has rows saved less than a
 * day ago, it signals CommonTelHandler with message 1. Otherwise it fetches the list for the
 * user's community with a Volley GET. Every pull fetches again. The listener and handler classes
 * are each given this activity, and the list and adapter fields are package-private.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用电话页面
 */
@UseVolley
public class CommonTelActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView telListView;
    TelAdapter telAdapter;
    List<CommonTelInfo> telItems = new ArrayList<CommonTelInfo>();
    TelDao telDao;
    private LinearLayout titleBack;


    /**
     * Bound to this activity. initData sends it message 1 when the cached rows are used instead of
     * a request.
     */
    Handler handler = new CommonTelHandler(this);

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_common_tel);
    }

    @Override
    protected void findViews() {
        titleBack = (LinearLayout) findViewById(R.id.ll_page_title_back);
        telListView = (PullToRefreshListView) findViewById(R.id.ptrl_common_tel);
        telAdapter = new TelAdapter(this);
        telDao = new TelDao(this);
    }

    @Override
    protected void setListeners() {
        titleBack.setOnClickListener(this);
        telListView.setAdapter(telAdapter);
        telListView.setOnItemClickListener(this);
        telListView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        showLoading("");
        // The cache is reused only if it is non-empty and was saved less than
        // AlarmManager.INTERVAL_DAY (86,400,000 ms) ago. For example, data saved 23 hours ago is
        // reused, while data saved 25 hours ago triggers a request.
        if (telDao.countTels() > 0 && ((System.currentTimeMillis() - DbInfoPrefs.getCommonTelTime(this)) < AlarmManager.INTERVAL_DAY)) {
            handler.sendEmptyMessage(1);
        } else {
            Map<String, String> telParMap = new HashMap<>();
            // The community id is concatenated onto an empty string to make it a string parameter.
            // UserPrefs must already hold a community.
            telParMap.put("community_id", "" + UserPrefs.getCommunity(context).getCommunityId());
            GetRequest gr = new GetRequest(this, "http://api.community.example/?c=phones", new CommonTelListListener(this), new CommonTelErrorListener(this), telParMap);
            requestQueue.add(gr);
        }
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DAO opened in findViews.
        telDao.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        recordEvent("A00402");
        // List positions are offset by one from telItems, so position 1 reads telItems[0].
        // ACTION_DIAL only fills in the dialer and does not place the call.
        String tel = "tel:" + telItems.get(position - 1).getTelNum();
        Intent dialEvent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
        startActivity(dialEvent);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        recordEvent("A00401");
        Map<String, String> telParMap = new HashMap<>();
        telParMap.put("community_id", "" + UserPrefs.getCommunity(context).getCommunityId());
        // A pull always goes to the network whatever the cache age. It uses different listeners
        // from the first load: CommonTelListener and TelRefreshErrorListener.
        GetRequest gr = new GetRequest(this, "http://api.community.example/?c=phones", new CommonTelListener(this), new TelRefreshErrorListener(this), telParMap);
        requestQueue.add(gr);
    }
}
