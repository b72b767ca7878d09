/*
 * Shows a list of image URLs from the "imgList" extra in a ViewPager, opening at "touchIndex" and
 * displaying a 1-based "current of total" counter. onPageSelected keeps currentPosition up to
 * date, and the download button copies the cached file for that image into an external
 * "MyLife/SavePicture" directory under a timestamp name. An empty or missing list closes the
 * screen at once.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.alvavan.penglife.R;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PreviewPictureActivity extends BaseActivity implements OnPageChangeListener {

	private static final String TAG = PreviewPictureActivity.class.getSimpleName();
	private ViewPager viewPager;
	private TextView currentIndexText;
	private TextView totalCountText;
	private ImageView downloadButton;
	private PreviewPagerAdapter pagerAdapter;
	List<String> imageList;
	/**
	 * Zero-based index of the page shown, used to choose which image the download button saves.
	 */
	private int currentPosition = 0;

	DisplayImageOptions displayOptions;

	/**
	 * 传在要显示图片的索引
	 */
	private void updateCurrentIndex(int index) {
		// Takes a 1-based number, so callers add one to the pager position.
		currentIndexText.setText("" + index);
	}

	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.posts_pics_default).showImageForEmptyUri(R.drawable.posts_pics_default)
				.showImageOnFail(R.drawable.posts_pics_default).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(200, true, false, false)).build();
	}

	@Override protected void setupContentView() {

		setContentView(R.layout.activity_preview_picture);
		initDisplayOptions();

	}

	@Override protected void findViews() {

		viewPager = (ViewPager) findViewById(R.id.vp_preview_picture);
		currentIndexText = (TextView) findViewById(R.id.tv_preview_current);
		totalCountText = (TextView) findViewById(R.id.tv_preview_total);
		downloadButton = (ImageView) findViewById(R.id.iv_preview_download_pic);

		pagerAdapter = new PreviewPagerAdapter(this);

		// A missing extra becomes an empty list, so initData can close the screen instead of
		// failing on null.
		imageList = this.getIntent().getStringArrayListExtra("imgList");
		if (imageList == null) {
			imageList = new ArrayList<String>();
		}
	}

	@Override protected void setListeners() {
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		downloadButton.setOnClickListener(this);
	}

	@Override protected void initData() {

		if (this.imageList.size() == 0) {
			Logger.w(TAG, "preview Image List is empty!");
			finish();
			return;
		}

		// The counter shows touchIndex + 1, for example 3 for index 2 in a list of five, shown as
		// "3" and "5".
		int touchIndex = getIntent().getIntExtra("touchIndex", 0);
		viewPager.setCurrentItem(touchIndex);
		totalCountText.setText("" + this.imageList.size());
		updateCurrentIndex(touchIndex + 1);
	}

	@Override protected Context getContext() {
		return this;
	}

	@Override public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_preview_download_pic:

			recordEvent("A00301");
			
			// 保存图片到指定路径
			File saveDir = new File(Environment.getExternalStorageDirectory().getPath() + "/MyLife/SavePicture");
			// mkdirs creates any missing parent directories.
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			// Two saves within the same second produce the same name and overwrite each other.
			CharSequence timestamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance());
			File picFile = new File(saveDir, timestamp + ".jpg");
			String picUrl = imageList.get(currentPosition);
			// The cached file is looked up under a base-36 hash of the URL, the same key scheme
			// getCoverBitmap uses.
			String key = AppUtils.toBase36Hash(picUrl);
			File imageFile = new File(getExternalCacheDir().getPath(), key);
			 Logger.e(imageFile.getPath());
		
			// Only an image already in the cache can be saved; otherwise a failure toast is shown.
			if (imageFile.exists()) {
				AppUtils.copyFile(imageFile, picFile);
				showToast("文件保存成功!保存路径为:" + picFile.getPath());
			} else {
				showToast("保存失败!");
			}
			break;
		}

	}

	@Override public void onPageScrollStateChanged(int state) {

	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override public void onPageSelected(int position) {
		// Keeps the saved index in step with the page the user has swiped to.
		currentPosition = position;
		updateCurrentIndex(currentPosition + 1);

	}

}
