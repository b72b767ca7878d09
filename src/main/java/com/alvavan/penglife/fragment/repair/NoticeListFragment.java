/*
 * Base class for four record lists: personal repair, public repair, complaint and suggestion. Each
 * subclass supplies only the type code, the endpoint and the detail activity. initData sends one
 * GET with the community id, the type, limit 0 and page 1. NoticeListResponseListener then refills
 * notices and refreshes the adapter, or a toast reports a failure. A tap serialises the chosen
 * Notice with fastjson and opens the subclass's detail activity with it.
 */
package com.alvavan.penglife.fragment.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.Notice;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's repair, complaint or suggestion records of one type (GET c=suggestions); a tap opens the record's
 * detail screen with extra "repair_complain" = the record as JSON.
 */
public abstract class NoticeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * The adapter's backing list, which the response listener also fills. It is refilled in place
	 * with clear and addAll and is never reassigned, so the adapter keeps seeing it.
	 */
	final List<Notice> notices = new ArrayList<Notice>();
	ListView listView;
	NoticeAdapter adapter;

	/** The suggestion type: "2" personal repair, "6" public repair, "1" complaint, "5" suggestion. */
	protected abstract String type();

	/**
	 * The endpoint, already carrying c=suggestions in its query; the parameters below are added to
	 * it.
	 */
	protected abstract String url();

	/**
	 * The activity started on a tap. It receives the record in the "repair_complain" extra.
	 */
	protected abstract Class<?> detailActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_notice_list);
		// The response listener calls adapter.notifyDataSetChanged, so the adapter must exist
		// before any response arrives.
		adapter = new NoticeAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns the numeric community id into a string; for example, 12
		// becomes "12".
		params.put("community_id", "" + UserPrefs.getCommunityId(context));
		params.put("type", type());
		// Only page 1 is requested, and nothing here ever asks for a later page.
		params.put("limit", "0");
		params.put("page", "1");
		requestQueue.add(new GetRequest(context, url(), new NoticeListResponseListener(this), new NoticeListErrorListener(this), params));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, detailActivity());
		// The whole record goes across as one JSON string, which the detail activity has to parse
		// back into a Notice.
		intent.putExtra("repair_complain", JSONObject.toJSONString(notices.get(position)));
		startActivity(intent);
	}

	/**
	 * An inner class, so it uses the fragment's context and notices directly.
	 */
	class NoticeAdapter extends ArrayAdapter<Notice> {
		NoticeAdapter() {
			super(context, R.layout.view_notice_list_item, notices);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.view_notice_list_item, parent, false);
			Notice notice = notices.get(position);
			((TextView) view.findViewById(R.id.tv_notice_suggestNo)).setText(notice.getSuggestNo());
			((TextView) view.findViewById(R.id.tv_notice_content)).setText(notice.getContent());
			((TextView) view.findViewById(R.id.tv_notice_time)).setText(AppUtils.formatDate(notice.getTime(), "yyyy-MM-dd HH:mm"));
			return view;
		}
	}
}
