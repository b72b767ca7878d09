/*
 * First-run guide that pages through four full-screen images. Each touch on the pager is also
 * passed to a GestureDetector. onPageSelected keeps track of whether the last image is showing.
 * While it is, a single tap or a leftward fling opens HomeActivity, clears the first-run flag and
 * finishes this activity.
 */
package com.alvavan.penglife.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alvavan.penglife.R;
import com.alvavan.penglife.util.DbInfoPrefs;

public class DirectionActivity extends BaseActivity implements OnPageChangeListener, OnGestureListener{
	
	private ViewPager viewPager;
	/**
	 * Package-visible so that DirectionTouchListener can feed events to it. It is built in
	 * findViews, which BaseActivity runs before setListeners attaches that listener.
	 */
	GestureDetector gestureDetector;
	/** 导航图片 */
	int[] guideImages = {R.drawable.direction1, R.drawable.direction2, R.drawable.direction3, R.drawable.direction4};
	/** 进入主界面 */
	private void goHome() {
		Intent intent = new Intent(context,HomeActivity.class);
		startActivity(intent);
		// The flag is cleared only after the home activity has been started. This activity then
		// finishes, so back does not return to the guide.
		DbInfoPrefs.setFirstFlag(context, false);
		finish();
	}
	@Override
	protected void setupContentView() {
		// The fullscreen flag is added before setContentView, so the guide images fill the whole
		// screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_direction);
	}
	@Override
	protected void findViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_direction);
		gestureDetector= new GestureDetector(this, this);
	}
	@Override
	protected void setListeners() {
		viewPager.setAdapter(new DirectionPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(new DirectionTouchListener(this));
	}
	
	@Override
	protected void initData() {
		
	}
	@Override
	protected Context getContext() {
		return this;
	}
	/**
	 * This changes only in onPageSelected. It starts false because the pager opens on page 0.
	 */
	private boolean onLastPage = false;	
	
	
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling must go leftward and cover more than 100 px. For example, a fling from x=500
		// to x=350 spans 150 px and opens home when onLastPage is true, while a fling from x=350
		// to x=500 does nothing.
		if(e1.getX() > e2.getX() && (e1.getX() - e2.getX()) > 100) {
			if(onLastPage) {
				goHome();
			}
		}
		// Returning false leaves the event unconsumed, so the pager keeps handling its own paging.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(onLastPage) {
			goHome();
		}
		return false;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// With four images the last index is 3. Selecting any other page clears the flag, so a tap
		// on an earlier image does nothing.
		if(position == guideImages.length - 1) {
			onLastPage = true;
		} else {
			onLastPage = false;
		}
	}
}
