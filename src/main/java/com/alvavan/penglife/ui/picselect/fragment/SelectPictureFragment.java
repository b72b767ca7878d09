/*
 * Shows the images of the album at catalogIndex in a grid of square cells and edits the activity's
 * shared selection list as boxes are toggled. Tapping a cell flips its check box, and every check
 * change goes through onCheckedChanged, which enforces maxNum and then refreshes the count on the
 * confirm button. The right title button opens the preview stage and the confirm button returns
 * the selection to the caller, and both need at least one image selected. The scroll state is
 * tracked for the adapter, and the grid is redrawn once scrolling ends.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.LocalImageLoader;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;

import java.util.List;

public class SelectPictureFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	private View rootView;
	private GridView gridView;
	private PictureSelectActivity selectActivity;
	private LinearLayout titleLeft;
	private LinearLayout titleRight;
	private Button confirmButton;
	private SelectPictureAdapter gridAdapter;
	LocalImageLoader imageLoader;
	List<ImageInfo> images;
	boolean scrolling = false;

	@Override
	protected void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.gv_select_pic);
		selectActivity = (PictureSelectActivity) activity;
		// Stage 1 makes Back go to the album list; this also runs when Back from preview rebuilds
		// this fragment.
		selectActivity.stage = 1;

		// Grid thumbnails are decoded at 100dp square.
		imageLoader = new LocalImageLoader(context, AppUtils.dpToPx(context, 100.0F), AppUtils.dpToPx(context, 100.0F));
		// Refers to the bucket's own list; catalogIndex starts at -1, so the album list must have
		// set it before this runs, since get(-1) throws.
		images = selectActivity.catalogs.get(selectActivity.catalogIndex).imageList;
		titleLeft = (LinearLayout) rootView.findViewById(R.id.ll_title_left);
		titleRight = (LinearLayout) rootView.findViewById(R.id.ll_title_right);
		confirmButton = (Button) rootView.findViewById(R.id.btn_select_pic_nextsteup);
		gridAdapter = new SelectPictureAdapter(this);
	}

	@Override
	protected void initListeners() {
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);

		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		gridView.setOnScrollListener(this);
	}

	/**
	 * Compares image paths rather than object identity, so an image that came back in through the
	 * intent counts as selected even though it is a separate ImageInfo instance.
	 */
	boolean isSelected(ImageInfo info) {
		for (ImageInfo selectImg : selectActivity.selectedImages) {
			if (selectImg.imagePath.equals(info.imagePath)) {
				return true;
			}
		}
		return false;
	}

	private void deselect(ImageInfo info) {
		ImageInfo match = null;
		// The loop keeps the last entry with a matching path, so a path listed twice loses only
		// one of its entries.
		for (ImageInfo selected : selectActivity.selectedImages) {
			if (selected.imagePath.equals(info.imagePath)) {
				match = selected;
			}
		}
		if (match != null) {
			selectActivity.selectedImages.remove(match);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the cell position the adapter set, used as an index into images.
		Integer index = (Integer) buttonView.getTag();
		if (isChecked) {
			if (!isSelected(images.get(index))) {
				// Adds only while fewer than maxNum images are selected. For example, with maxNum
				// 9 and 9 already selected, the toast shows and the box is unchecked again; that
				// fires this method again with isChecked false, and deselect finds nothing to
				// remove.
				if (selectActivity.selectedImages.size() <= selectActivity.maxNum - 1) {
					selectActivity.selectedImages.add(images.get(index));
				} else {
					showToast("最多只能选择" + selectActivity.maxNum + "张图片!");
					buttonView.setChecked(false);
				}
			}
		} else {
			deselect(images.get(index));
		}
		updateConfirmText();
	}

	private void updateConfirmText() {
		if (selectActivity.selectedImages.size() != 0) {
			// For example, with 3 images selected the button shows the confirm string followed by
			// "(3)"; with none it shows the plain string.
			confirmButton.setText(getResources().getString(R.string.selectpic_confirm) + "(" + selectActivity.selectedImages.size() + ")");
		} else {
			confirmButton.setText(getResources().getString(R.string.selectpic_confirm));
		}
	}

	@Override
	public void initData() {
		updateConfirmText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title_left:
			    selectActivity.goBack();
				break;
			case R.id.ll_title_right:
				// Preview opens only when something is selected, because the pager shows only
				// selected images; stage 2 makes Back rebuild this grid.
				if (selectActivity.selectedImages.size() > 0) {
					activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_pic_select_content, new PreviewPictureFragment()).commit();
					selectActivity.stage = 2;
				} else {
					showToast("您还没有选择图片!");
				}
				break;
			case R.id.btn_select_pic_nextsteup:
				if (selectActivity.selectedImages.size() > 0) {
					selectActivity.returnSelection();
				} else {
					showToast("您还没有选择图片!");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_picture_select, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
		imageLoader = null;
		selectActivity = null;
		images = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select_pic);
		// Flipping the box fires onCheckedChanged, so tapping the cell and tapping the box take
		// the same path.
		cb.setChecked(!cb.isChecked());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the grid comes to rest, notifyDataSetChanged redraws the visible cells, so their
		// images load again with scrolling set to false.
		if (scrollState == SCROLL_STATE_IDLE) {
			scrolling = false;
			gridAdapter.notifyDataSetChanged();
		} else {
			scrolling = true;
		}
	}
}
