/*
 * Shows one staff member's details, fetched by the id passed as the personnelId extra.
 * setupContentView reads the extra and finishes when it is missing or empty; initData checks it
 * again and only then queues the GET. showPersonnel fills name, position, HTML-rendered intro,
 * photo, star level and like icon once person is set, and wires the like area to a listener built
 * with this activity. The like state is also stored as the like icon's tag.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.CommunityIntro;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.view.StarLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理员详情
 */
@UseVolley
public class ElifeCommunityIntroDetailActivity extends BaseActivity {
	/** 返回 */
	private LinearLayout backLayout;
	/** 点赞容器 **/
	private RelativeLayout likeLayout;
	/** 管理事迹 */
	private TextView introView;
	/** 职位 */
	private TextView positionView;
	/** 名字 */
	private TextView nameView;
	/** 点星 */
	private StarLevel starView;
	/** 头像 */
	private ImageView pictureView;
	/** 点赞按钮 **/
	private ImageView likeView;
	/** 图片配置 */
	private DisplayImageOptions imageOptions;
	/** 人员详情实体对象 */
	CommunityIntro person;
	/** 管理员id */
	String personnelId;
	/** 日志TAG */
	protected String logTag = ElifeCommunityIntroDetailActivity.class.getSimpleName();
	/** 动画 */
	Animation likeAnimation;

	private void initImageOptions() {
		// 图片配置
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_normal_headicon)
				.showImageForEmptyUri(R.drawable.user_normal_headicon).showImageOnFail(R.drawable.user_normal_headicon)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Requires person to be non-null; an isLike of 0 shows the unliked icon and any other value
	 * the liked one, and that same value is stored as likeView's tag.
	 */
	final void showPersonnel() {
		// 更新UI
		introView.setText(Html.fromHtml(person.getIntro()));
		positionView.setText(person.getPosition());
		nameView.setText(person.getName());
		// 加载图片
		pictureView = (ImageView) findViewById(R.id.iv_personnel_img);
		ImageLoader.getInstance().displayImage(person.getPicture(), pictureView, imageOptions);
		// 显示点赞图标
		likeView.setImageResource(person.getIsLike() == 0 ? R.drawable.zan : R.drawable.zaned);
		// 点赞监听
		likeLayout.setOnClickListener(new LikeClickListener(this));
		likeView.setTag(person.getIsLike());
		// 显示等级
		starView.setLevel(person.getStar());
	}

	/**
	 * Sends the id as the only parameter, shows the loading indicator, then queues the request;
	 * the reply reaches the detail listener built with this activity.
	 */
	private void loadPersonnel() {
		Map<String, String> params = new HashMap<String, String>();
		// 物业人员id
		params.put("id", personnelId);
		GetRequest getRequest = new GetRequest(context, "http://api.lifeservice.example/?c=Administrator", new CommunityIntroDetailListener(this),
				new CommunityIntroDetailErrorListener(this), params);
		showLoading("");
		requestQueue.add(getRequest);
	}

	// ========================基类方法=================================
	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_community_intro_detail);
		personnelId = getIntent().getStringExtra("personnelId");
		// finish() only schedules closing, so the remaining setup still runs; initData re-checks
		// the id so no request is sent in that case.
		if (TextUtils.isEmpty(personnelId)) {
			finish();
		}
	}

	@Override
	protected void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		likeLayout = (RelativeLayout) findViewById(R.id.rl_like);
		introView = (TextView) findViewById(R.id.tv_personnel_intro);
		positionView = (TextView) findViewById(R.id.tv_personnel_position);
		nameView = (TextView) findViewById(R.id.tv_personnel_name);
		pictureView = (ImageView) findViewById(R.id.iv_personnel_img);
		likeView = (ImageView) findViewById(R.id.iv_islike);
		starView = (StarLevel) findViewById(R.id.sl_personnel_level);

		// 动画
		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.posts_item_praise_anim);

		// The options must exist before showPersonnel passes them to the image loader for the
		// photo.
		initImageOptions();

	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (!TextUtils.isEmpty(personnelId)) {
			loadPersonnel();
		}
	}

	@Override
	protected Context getContext() {
		return ElifeCommunityIntroDetailActivity.this;
	}

	// ================================点击事件=====================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_page_title_back:
			finish();
			break;
		// Only the back area reaches this method; the like area is handled by its own listener.
		default:
			break;
		}
	}
}
