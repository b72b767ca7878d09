/*
 * Shows the selected images in a pager, follows the visible page in currentIndex and titles the
 * screen "n/total". The page adapter and the cover listener call back into setCover, and the right
 * title button removes the visible image from the shared selection list. After every change to the
 * list or to the cover flags, the adapter is set again and the page is restored, which rebuilds
 * each page with the new state.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.util.LocalImageLoader;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;

/** 预览图片列表 */
public class PreviewPictureFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private ViewPager viewPager;
	private LinearLayout titleLeft;
	private LinearLayout titleRight;
	private TextView titleText;
	private PreviewPagerAdapter pagerAdapter;
	int currentIndex = 0;
	LocalImageLoader imageLoader;
	PictureSelectActivity selectActivity;

	@Override
	protected void initViews() {
		selectActivity = (PictureSelectActivity) activity;
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_preview_pic);
		titleLeft = (LinearLayout) rootView.findViewById(R.id.ll_title_left);
		titleRight = (LinearLayout) rootView.findViewById(R.id.ll_title_right);
		titleText = (TextView) rootView.findViewById(R.id.tv_title_center);

		// Preview pages are decoded at the screen's full width and height instead of thumbnail
		// size.
		imageLoader = new LocalImageLoader(context, selectActivity.getScreenWidth(), selectActivity.getScreenHeight());
		pagerAdapter = new PreviewPagerAdapter(this);
	}

	@Override
	protected void initListeners() {
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * This listener keeps currentIndex in step with the visible page, and setCover and
	 * removeCurrentImage act on that index.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		/** 滑动的时候 对应的是哪一个界面 */
		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			updateTitle();
		}

		/** 状态改变的的时候 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/** 滑动的过程中实时变化 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	};

	final void updateTitle() {
		// The count shown starts at one: index 0 out of 3 images reads "1/3".
		titleText.setText(currentIndex + 1 + "/" + selectActivity.selectedImages.size());
	}

	@Override
	public void initData() {
		updateTitle();
		// The title is set first for currentIndex 0; when touchIndex points to another page,
		// setCurrentItem fires onPageSelected, which updates currentIndex and the title to match.
		viewPager.setCurrentItem(selectActivity.touchIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_picture_preview, container, false);
		return rootView;
	}

	void setCover(int position) {
		// Clears isCover on every selected image and sets it only at the given position, so at
		// most one image is the cover; for example, 3 images with position 1 end as false, true,
		// false.
		for (int i = 0; i < selectActivity.selectedImages.size(); i++) {
			ImageInfo info = selectActivity.selectedImages.get(i);
			if (i == position) {
				info.isCover = true;
			} else {
				info.isCover = false;
			}
		}
		// Setting the same adapter again makes the pager rebuild its pages, so each cover button's
		// visibility shows the new flags; the pager then returns to currentIndex.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
		imageLoader = null;
		selectActivity = null;
	}

	private void removeCurrentImage() {
		// There are three cases, by the size before removal. With one image, the list is emptied
		// and the now empty selection is returned, which ends the activity. With two, one image is
		// left, so the pager is rebuilt and currentIndex goes back to 0. Otherwise the pager
		// reopens at the same index; for example, removing index 1 of 3 shows the former third
		// image at index 1.
		if (selectActivity.selectedImages.size() == 2) {
			selectActivity.selectedImages.remove(currentIndex);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentIndex);
			currentIndex = 0;
			updateTitle();
		} else if (selectActivity.selectedImages.size() != 1) {
			selectActivity.selectedImages.remove(currentIndex);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentIndex);
			updateTitle();
		} else {
			selectActivity.selectedImages.remove(currentIndex);
			selectActivity.returnSelection();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title_left:
			    selectActivity.goBack();
				break;
			case R.id.ll_title_right:
				removeCurrentImage();
				break;
			case R.id.btn_select_pic_nextsteup:
				// 设为封面
				setCover(currentIndex);
				break;
			default:
				break;
		}
	}
}
