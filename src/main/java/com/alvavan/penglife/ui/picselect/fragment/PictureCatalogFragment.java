/*
 * Shows the album list as the first stage of selecting. It sets the activity's stage to 0, binds
 * PictureCatalogAdapter to the list and owns the 50dp thumbnail loader that the adapter draws
 * with. Tapping an album stores its position in catalogIndex and replaces this fragment with
 * SelectPictureFragment, which reads that index to choose its images. The title-bar back button
 * hands off to the activity's goBack.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.LocalImageLoader;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;

/** 相册(即选择图片的首页)列表 */
public class PictureCatalogFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	private LinearLayout titleLeft;
	private ListView catalogList;
	private PictureCatalogAdapter catalogAdapter;
	PictureSelectActivity selectActivity;
	LocalImageLoader imageLoader;

	@Override
	protected void initViews() {
		titleLeft = (LinearLayout) rootView.findViewById(R.id.ll_title_left);
		catalogList = (ListView) rootView.findViewById(R.id.lv_select_pic_catalog);
		catalogAdapter = new PictureCatalogAdapter(this);
		// The adapter reads selectActivity and imageLoader through this fragment only when it
		// draws rows, not when it is constructed, so both fields need only be set before the list
		// first lays out.
		selectActivity = (PictureSelectActivity) activity;
		selectActivity.stage = 0;

		// Thumbnails are decoded at 50dp square, converted to pixels for the screen's density.
		imageLoader = new LocalImageLoader(context, AppUtils.dpToPx(context, 50.0F), AppUtils.dpToPx(context, 50.0F));

	}

	@Override
	protected void initListeners() {
		titleLeft.setOnClickListener(this);
		catalogList.setAdapter(catalogAdapter);
		catalogList.setOnItemClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_picture_catalog, container, false);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title_left:
			    selectActivity.goBack();
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once the loader is released and the references are cleared, the adapter can no longer
		// draw rows, because it reads both fields from this fragment.
		imageLoader.release();
		imageLoader = null;
		selectActivity = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//选择了哪一个相册
		selectActivity.catalogIndex = position;
		// catalogIndex has to be set before this replace, because SelectPictureFragment calls
		// catalogs.get(catalogIndex) when it builds its views; row positions match catalogs
		// indexes because the adapter draws one row per bucket in order.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_pic_select_content, new SelectPictureFragment()).commit();
	}
}
