/*
 * Shows a grid of property staff and a list of phone numbers for the community. initData queues
 * two separate GET requests, one for the staff and one for the phone numbers, each showing the
 * loading indicator, and their results arrive through listeners built with this activity.
 * refreshPhoneList redraws the phone rows from local tel table entries of type 8. Tapping a grid
 * item opens the detail page with that person's id, and tapping a phone row opens the dialer with
 * the tagged number.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.model.CommunityIntro;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业管理人员介绍
 */
@UseVolley
public class ElifeCommunityIntroActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
	/** 返回 */
	private LinearLayout backLayout;
	/** 展示员工 */
	private MyGridView gridView;
	/** 电话 **/
	private LinearLayout phoneContainer;
	/** 图片配置 */
	DisplayImageOptions imageOptions;
	/** 管理人员列表 **/
	List<CommunityIntro> people = new ArrayList<CommunityIntro>();
	/** 网格适配器 */
	CommunityIntroAdapter adapter;
	/** 列宽 */
	int columnWidth;
	/** 日志TAG */
	protected String logTag = ElifeCommunityIntroActivity.class.getSimpleName();
	// 数据库
	TelDao store;
	Handler handler = new ElifeIntroHandler(this);

	/** 初始化UI **/
	final void refreshPhoneList() {
		// Old rows are removed first so repeated calls do not stack duplicates; the container is
		// hidden when no entry of type 8 exists.
		phoneContainer.removeAllViews();
		// 根据type查询
		List<CommonTelInfo> commonTelInfos = store.queryByType(8);
		// 如果查询为空, 则隐藏容器
		if (commonTelInfos.size() == 0) {
			phoneContainer.setVisibility(View.GONE);
		} else {
			phoneContainer.setVisibility(View.VISIBLE);

			// 依次初始化views, 放置进入容器中
			for (CommonTelInfo commonTelInfo : commonTelInfos) {
				// 通过inflate引入布局
				View view = View.inflate(context, R.layout.repair_complain_tel_item, null);
				// 设置名字
				TextView tvName = (TextView) view.findViewById(R.id.tv_common_tel_name);
				tvName.setText(commonTelInfo.getName());
				// 设置描述内容
				TextView tvAnnotation = (TextView) view.findViewById(R.id.tv_common_tel_annotation);
				tvAnnotation.setText(commonTelInfo.getAnnotation());
				// 设置电话
				TextView tvTelNum = (TextView) view.findViewById(R.id.tv_common_tel_num);
				tvTelNum.setText(commonTelInfo.getTelNum());
				// 设置电话
				view.setTag(commonTelInfo.getTelNum());
				// 设置点击事件
				view.setOnClickListener(this);
				phoneContainer.addView(view);
			}
			phoneContainer.invalidate();
		}
	}

	/**
	 * Always goes to the network, with no freshness check on the local table, sending the
	 * community id as the only parameter.
	 */
	private void loadPhoneList() {
		// 网络查询服务器获取
		Map<String, String> params = new HashMap<String, String>();
		// id
		params.put("community_id", UserPrefs.getCommunity(context).getCommunityId() + "");
		GetRequest getRequest = new GetRequest(context, "http://api.lifeservice.example/?c=phones", new ElifeListLoadListener(this), new ElifeListLoadErrorListener(this), params);
		showLoading("");
		requestQueue.add(getRequest);
	}

	/**
	 * The default head icon covers loading, empty-URI and failure cases, and images are cached in
	 * memory and on disk.
	 */
	private void initImageOptions() {
		// 图片配置
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_normal_headicon)
				.showImageForEmptyUri(R.drawable.user_normal_headicon).showImageOnFail(R.drawable.user_normal_headicon)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();

	}

	/**
	 * The parameter map is left empty, so the staff request carries no community id.
	 */
	private void loadAdmins() {
		Map<String, String> params = new HashMap<String, String>();
		GetRequest getRequest = new GetRequest(context, "http://api.lifeservice.example/?c=Administrator", new ElifeIntroLoadListener(this),
				new ElifeIntroLoadErrorListener(this), params);
		showLoading("");
		requestQueue.add(getRequest);
	}

	// =========================基类方法==================================
	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_community_intro);
	}

	@Override
	protected void findViews() {
		gridView = (MyGridView) findViewById(R.id.gv_community_intro);
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		phoneContainer = (LinearLayout) findViewById(R.id.ll_community_intro_numbers);
		adapter = new CommunityIntroAdapter(this);
		// 计算列宽
		columnWidth = (getScreenWidth() - AppUtils.dpToPx(context, 10.0F) * 3) / 2;
		initImageOptions();
		// 初始化数据库
		store = new TelDao(context);
	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// The two requests are queued back to back, so their responses may arrive in either order.
		loadAdmins();

		loadPhoneList();

	}

	@Override
	protected Context getContext() {
		return ElifeCommunityIntroActivity.this;
	}

	// ===================onClick点击监听======================
	@Override
	public void onClick(View v) {
		// 点击事件
		switch (v.getId()) {
		// 返回
		case R.id.ll_page_title_back:
			finish();
			break;
		// 打电话
		default:
			// Any view other than the back area is taken as a phone row built in refreshPhoneList,
			// whose tag holds the number.
			String telNum = (String) v.getTag();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
			startActivity(intent);
			break;
		}
	}

	/**
	 * Reads people by grid position, so people must keep the same order as the adapter's items;
	 * the id goes out as the personnelId extra that the detail page requires.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取点击时的item详情
		CommunityIntro person = people.get(position);
		// 启动详情页
		Intent intent = new Intent(context, ElifeCommunityIntroDetailActivity.class);
		intent.putExtra("personnelId", person.getId());
		startActivity(intent);
	}

}
