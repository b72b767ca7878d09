/*
 * Hosts the neighbours section. A title radio group switches between a community-posts fragment
 * and a hot-posts fragment, and two title areas post a side-menu event or open the tag picker.
 * Both fragments are added once to the same container and afterwards only shown or hidden, so
 * neither is recreated on a switch. A checked change recolours the buttons and then calls
 * switchFragment. The same path runs when initData checks hot and when a ReleaseSuccessEvent
 * checks community. The picked tag comes back through onActivityResult.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.event.ShowEvent;
import com.alvavan.penglife.event.ReleaseSuccessEvent;
import com.alvavan.penglife.fragment.circleofneighbors.CommunityPostsFragment;
import com.alvavan.penglife.fragment.circleofneighbors.HotPostsFragment;
import com.alvavan.penglife.posts.TagItem;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.PostTags;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.util.List;

/**
 * ClassName: CircleOfNeighborsActivity Description: 邻里栏目
 */
@UseVolley
public class CircleOfNeighborsActivity extends BaseActivity
		implements RadioGroup.OnCheckedChangeListener {

	// 开启侧边栏
	private LinearLayout openSlidingLayout;
	// 选择标签
	private LinearLayout selectionLayout;
	// 切换分类栏
	private RadioGroup categoryGroup;
	// 邻里动态
	private RadioButton communityRadio;
	// 热门
	private RadioButton hotRadio;
	// 標簽
	private TextView tagTitle;

	// 热门
	private Fragment hotFragment = null;
	// 邻里动态
	private Fragment communityFragment = null;

	private TagItem selectedTag = null;

	/**
	 * Public and static, so it outlives this instance and is readable without a reference to it.
	 * It stays 0 until a tag is picked, then holds the id of the last picked tag.
	 */
	public static int selectedTagId = 0;

	/**
	 * Filled by PostTags.loadTagsWithAll, the same loader the selection menu uses, so an id
	 * returned by the menu can be found here.
	 */
	private List<TagItem> tagList;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_circle_of_neighbors);
		// Registered here and unregistered in onDestroy, so ReleaseSuccessEvent is delivered for the
		// whole lifetime of the activity.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void findViews() {
		openSlidingLayout = (LinearLayout) findViewById(
				R.id.ll_title_open_sliding);
		selectionLayout = (LinearLayout) findViewById(
				R.id.ll_page_title_selection);
		categoryGroup = (RadioGroup) findViewById(R.id.rg_title_category);
		communityRadio = (RadioButton) findViewById(R.id.rb_title_community);
		hotRadio = (RadioButton) findViewById(R.id.rb_title_hot);
		tagTitle = (TextView) findViewById(R.id.tv_title_tag);

		communityFragment = new CommunityPostsFragment();
		hotFragment = new HotPostsFragment();

		tagList = PostTags.loadTagsWithAll(context);
	}

	@Override
	protected void setListeners() {
		openSlidingLayout.setOnClickListener(this);
		selectionLayout.setOnClickListener(this);
		categoryGroup.setOnCheckedChangeListener(this);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.rl_circle_of_neighbors_posts_content,
						communityFragment)
				.add(R.id.rl_circle_of_neighbors_posts_content, hotFragment)
				.hide(hotFragment).commitAllowingStateLoss();
		// This shows hot without hiding community; initData then checks the hot button, and
		// switchFragment hides community.
		getSupportFragmentManager().beginTransaction().show(hotFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void initData() {
		// 默认热门分类
		categoryGroup.check(R.id.rb_title_hot);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			// The menu returns RESULT_OK only with a real tag id. A cancel comes with -1 and
			// RESULT_CANCELED, falls to default and leaves the tag unchanged. The request code is
			// not checked.
			int selectionTagID = data.getIntExtra("tag_id", -1);
			// Linear search by id that stops at the first match. With no match, selectedTag keeps
			// its previous value.
			for (int i = 0; i < tagList.size(); i++) {
				TagItem tag = tagList.get(i);
				if (selectionTagID == tag.getId()) {
					selectedTag = tag;
					break;
				}
			}
			updateTagTitle();
			selectedTagId = selectedTag.getId();
			Logger.info("selectionTag=" + selectionTagID);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the community button is treated as hot. The checked button gets the
		// title background colour and the other gets color_ffffff.
		if (communityRadio.getId() == checkedId) {
			Logger.info("切换到小区");
			recordEvent("A00203");
			communityRadio.setTextColor(
					getResources().getColor(R.color.general_title_background));
			hotRadio.setTextColor(
					getResources().getColor(R.color.color_ffffff));
		} else {
			Logger.info("切换到热门");
			recordEvent("A00204");
			hotRadio.setTextColor(
					getResources().getColor(R.color.general_title_background));
			communityRadio.setTextColor(
					getResources().getColor(R.color.color_ffffff));
		}
		switchFragment(checkedId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_title_open_sliding:
			recordEvent("A00201");
			// Only posts OpenStateEvent(true) on the bus; this class opens nothing itself.
			BusProvider.getInstance().post(new OpenStateEvent(true));
			break;
		case R.id.ll_page_title_selection:
			recordEvent("A00202");
			Intent intent = new Intent(context,
					CircleOfNeighborsSelectionMenuActivity.class);
			// The picker's answer arrives in onActivityResult as the tag_id extra.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * 切换fragment
	 * 
	 * @param checkId
	 */
	private void switchFragment(int checkId) {
		// One transaction hides one fragment and shows the other, so exactly one of the two is
		// visible after any switch. commitAllowingStateLoss lets this run after state has been
		// saved, at the cost of the change not being restored.
		if (communityRadio.getId() == checkId) {
			getSupportFragmentManager().beginTransaction().hide(hotFragment)
					.show(communityFragment).commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction().hide(communityFragment)
					.show(hotFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * 默认选择为邻里调转过来的时候
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventOpenCircleOfNeighbors(ReleaseSuccessEvent event) {
		Logger.info("朋友圈标签");
		// When this changes the checked button, onCheckedChanged runs, so colours, the recorded
		// event and the visible fragment change as for a tap.
		categoryGroup.check(R.id.rb_title_community);
	}

	/**
	 * @Description 更新標簽文字
	 */
	private void updateTagTitle() {
		if (selectedTag != null) {
			tagTitle.setText(selectedTag.getTagName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with ShowEvent(true) in onResume, so bus subscribers learn whether this screen is
		// in the foreground.
		BusProvider.getInstance().post(new ShowEvent(false));
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().post(new ShowEvent(true));
	}
}
