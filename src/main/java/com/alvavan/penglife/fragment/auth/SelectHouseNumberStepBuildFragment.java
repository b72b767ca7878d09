/*
 * Building step of the house-number picker inside SelectHouseNumberActivity. It loads the
 * buildings of the activity's communityInfo from the floors endpoint, both on start and on
 * pull-to-refresh, and lists them through BuildListAdapter. BuildListResponseListener,
 * BuildListErrorListener and BuildRefreshHandler all receive this fragment, and buildList and
 * setLoadState are package-visible to them. Tapping a building stores it on the activity and
 * replaces this fragment with the room step.
 */
package com.alvavan.penglife.fragment.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.BuildFloor;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.account.SelectHouseNumberActivity;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHouseNumberStepBuildFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private SelectHouseNumberActivity houseNumberActivity;
	List<BuildFloor> buildList = new ArrayList<BuildFloor>();

	PullToRefreshListView listView;
	BuildListAdapter adapter;

	private RelativeLayout loadMoreView;
	private ProgressBar loadProgress;
	private TextView loadText;

	/**
	 * The footer shows its progress bar only while loading; the text line carries the tip either
	 * way.
	 */
	final void setLoadState(boolean loading, String tipsContent) {
		loadProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		loadText.setText(tipsContent);
	}

	Handler handler = new BuildRefreshHandler(this);

	/**
	 * Uses the footer views, which initFooter creates in initViews; that runs before initData
	 * calls this.
	 */
	private void loadBuilds() {
		setLoadState(true, "加载中");
		Map<String, String> params = new HashMap<String, String>();
		params.put("community_id", "" + houseNumberActivity.communityInfo.getCommunityId());
		GetRequest req = new GetRequest(context, "http://api.community.example/?c=floors", new BuildListResponseListener(this), new BuildListErrorListener(this), params);
		requestQueue.add(req);
	}

	/**
	 * The footer is built once. Its starting text is the no-data tip, shown with the progress bar
	 * hidden.
	 */
	private void initFooter() {
		if (loadMoreView == null) {
			loadMoreView = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.activity_lovelife_list_loadview, null);
			loadProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_list_loadmore);
			loadText = (TextView) loadMoreView.findViewById(R.id.tv_list_loadmore);
			setLoadState(false, "当前小区暂无数据,请刷新重试!");
		}
	}

	@Override
	public void initData() {
		loadBuilds();
	}

	@Override
	protected void initListeners() {
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	protected void initViews() {
		houseNumberActivity = (SelectHouseNumberActivity)activity;
		houseNumberActivity.step = 0;
		houseNumberActivity.setTitle(R.string.select_house_number_title1);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrl_select_house_number);
		listView.getRefreshableView().setSelector(getResources().getDrawable(R.drawable.setting_item_selector));
		initFooter();
		// The footer is added as not selectable and sits below the list rows.
		listView.getRefreshableView().addFooterView(loadMoreView, null, false);
		adapter = new BuildListAdapter(this);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_house_number, container, false);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one ahead of the list index: position 1 maps to buildList.get(0).
		// The chosen building must be set before the room step is created, because that step reads
		// it when it loads.
		houseNumberActivity.building = buildList.get(position - 1);
		houseNumberActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_select_house_number_content, new SelectHouseNumberStepRoomFragment()).commit();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBuilds();
	}
}
