/*
 * Runs a picture picker made of fragments that swap inside one container and share their state
 * through this activity's public fields: the album list, the chosen album index, the running
 * selection, the selection limit and the stage number. initData reads the caller's intent and
 * opens either the preview pager or the album list. Each fragment then replaces the next in the
 * same container and records its own stage. The Back key and the fragments' title-bar back buttons
 * both pass through the same stage switch, and returnSelection sends the selection list back as a
 * result extra.
 */
package com.alvavan.penglife.ui.picselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageBucket;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.util.PictureManager;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.picselect.fragment.PictureCatalogFragment;
import com.alvavan.penglife.ui.picselect.fragment.PreviewPictureFragment;
import com.alvavan.penglife.ui.picselect.fragment.SelectPictureFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择主界面
 */
public class PictureSelectActivity extends BaseActivity {
	/** 选中的图片 */
	public List<ImageInfo> selectedImages;
	/** 多个相册的列表 */
	public List<ImageBucket> catalogs;
	/** 当前选中的相册 */
	public int catalogIndex = -1;
	/** 哪个布局正在显示 0.相册列表 1.图片列表 2.预览 */
	public int stage = 0;
	/** 最多可以选择几张图片 */
	public int maxNum;
	/** 能否设置封面 */
	public boolean coverEnabled = true;
	/** 默认的图片 */
	public static Bitmap defaultBitmap;
	/** 当前预览的是哪一张图片 */
	public int touchIndex;

	/** 动态加载的父布局 */
	private int contentViewId = R.id.rl_pic_select_content;
	/** 图片管理器 */
	private PictureManager picManager;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_picture_select);
		// Kept in a static field, so it can be reached without an activity reference; onDestroy
		// recycles this bitmap, and after that it must not be drawn.
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.select_pic_default);
	}

	@Override
	protected void findViews() {
		// 获取图片管理器
		picManager = PictureManager.getInstance();
		// init must run before getImageBuckets; the returned list becomes catalogs, which the
		// album adapter counts and SelectPictureFragment indexes with catalogIndex.
		picManager.init(context);
		catalogs = picManager.getImageBuckets(false);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		// The action picks the entry mode; an action other than "preview" or "select" adds no
		// fragment, so the container stays empty.
		String action = getIntent().getAction();
		// 最多可以选择几张图片
		maxNum = getIntent().getIntExtra("maxNum", 9);
		// 是否允许设置封面
		coverEnabled = getIntent().getBooleanExtra("cover", true);
		// 上一次选择的图片
		selectedImages = (List<ImageInfo>) getIntent().getSerializableExtra("img_list");
		// A missing "img_list" extra starts an empty selection, so the fragments can add to it and
		// read its size without null checks.
		if (selectedImages == null) {
			selectedImages = new ArrayList<ImageInfo>();
		}

		// Preview entry opens the pager at "touch_index" (default 0) and sets stage 0, so Back in
		// this mode hands the current selection back through returnSelection.
		if ("preview".equals(action)) {//预览方式 进来显示的是预览的图片列表
			touchIndex = getIntent().getIntExtra("touch_index", 0);
			getSupportFragmentManager().beginTransaction().replace(contentViewId, new PreviewPictureFragment()).commit();
			stage = 0;
		} else if ("select".equals(action)) {//选择方式,进来显示的是相册列表,然后根据点击显示图片列表,点击进入预览页面
			// Select entry starts on the album list; PictureCatalogFragment sets stage to 0 itself
			// when it builds its views.
			getSupportFragmentManager().beginTransaction().replace(contentViewId, new PictureCatalogFragment()).commit();
		}

	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {

	}

	/** 结束 将结果返回给调用者 */
	public void returnSelection() {
		// The list goes under the same "img_list" key that initData reads, so a caller can pass
		// the result straight back in the next time it launches this screen.
		Intent intent = new Intent();
		intent.putExtra("img_list", (Serializable) selectedImages);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		defaultBitmap.recycle();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back is handled only on ACTION_DOWN and is consumed by returning true; the ACTION_UP and
		// every other key go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 重写回退事件
			// Stage 0 leaves the activity, stage 1 (grid) goes back to the album list, and stage 2
			// (preview) goes back to the grid, whose fragment resets stage to 1. In preview mode,
			// leaving returns the current selection with RESULT_OK; in select mode it finishes
			// without setting a result.
			switch (stage) {
			case 0:
				if ("preview".equals(getIntent().getAction())) {
					returnSelection();
				} else {
					finish();
				}
				break;
			case 1:
				getSupportFragmentManager().beginTransaction().replace(contentViewId, new PictureCatalogFragment()).commit();
				break;
			case 2:
				getSupportFragmentManager().beginTransaction().replace(contentViewId, new SelectPictureFragment()).commit();
				break;
			// Any stage value outside 0 to 2 is handled the same way as stage 0.
			default:
				if ("preview".equals(getIntent().getAction())) {
					returnSelection();
				} else {
					finish();
				}
				break;
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Applies the same stage switch as the Back key branch in dispatchKeyEvent and is called by
	 * the fragments' left title buttons, so a change to one switch needs the same change in the
	 * other.
	 */
	public void goBack() {
	    switch (stage) {
        case 0:
            if ("preview".equals(getIntent().getAction())) {
                returnSelection();
            } else {
                finish();
            }
            break;
        case 1:
            getSupportFragmentManager().beginTransaction().replace(contentViewId, new PictureCatalogFragment()).commit();
            break;
        case 2:
            getSupportFragmentManager().beginTransaction().replace(contentViewId, new SelectPictureFragment()).commit();
            break;
        default:
            if ("preview".equals(getIntent().getAction())) {
                returnSelection();
            } else {
                finish();
            }
            break;
        }
	}
}
