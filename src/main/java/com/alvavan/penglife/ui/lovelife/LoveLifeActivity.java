/*
 * Lists stores for the user's selected community, one page at a time. On every resume,
 * refreshViews checks the login token and the stored community id. With no token it shows the
 * login prompt; with a community id of 0 it shows the city prompt; otherwise it shows the list and
 * requests the first page if the list is empty. loadStores queues a GET whose LoveLifeListListener
 * receives this activity and the append flag. LoveLifeListHandler and CategorySelectListener also
 * hold this activity, next to package-visible fields such as stores, pageIndex, categoryId and
 * loading. Tapping a store opens StoreIndexActivity with that store as JSON.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.Store;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.LifeSelectionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class LoveLifeActivity extends BaseActivity  implements AdapterView.OnItemClickListener {
	
	/**
	 * Copied from UserPrefs in refreshViews only when the stored id is nonzero, and then sent with
	 * every store request.
	 */
	private int communityId;
	private ProgressBar loadMoreProgress;
	private TextView loadMoreText;
	private LinearLayout titleLayout;
	/** 下拉菜单 */
	private LifeSelectionMenu popup;
	ListView storeListView;
	private LinearLayout titleBackLayout;// 返回按钮
	private ImageButton searchButton;
	DisplayImageOptions imageOptions;
	LoveLifeAdapter adapter;
	private LinearLayout unloginLayout;
	private LinearLayout unselectCityLayout;
	LinearLayout noMoreLayout;// 没有更多了
	private Button loginButton;
	private Button selectCityButton;
	private ImageView arrowImage;
	TextView titleText;
	RelativeLayout loadMoreView;// 加载更多
	
	/**
	 * Rows in the list map one to one to this list by position, as onItemClick relies on.
	 */
	List<Store> stores=new ArrayList<Store>();
	
	private boolean hasCity=false;
	
	/**
	 * loadStores sets this to true on every call.
	 */
	boolean loading=false;
	
	/**
	 * Opens the dialer for the number tagged on a row's call button.
	 */
	LoveLifeDialClickListener  dialClickListener=new LoveLifeDialClickListener(this);
	
	private final int startOffset = 0;
	
	Handler handler=new LoveLifeListHandler(this);
	
	private int pageSize=10;
	/**
	 * A non-append load resets this to 1. This class never increments it.
	 */
	int pageIndex=1;
	int categoryId=0;
	
	boolean hasMore=false;
	
	/**
	 * Passing append=false restarts from page 1. Passing append=true keeps whatever pageIndex
	 * currently holds.
	 */
	void loadStores(boolean append){
		loading=true;
		if(!append){
			pageIndex=1;
		}
		Map<String,String> param=new HashMap<String,String>();
		param.put("community_id", communityId+"");
		param.put("limit", pageSize+"");
		param.put("page", pageIndex+"");
		param.put("cate_id", categoryId+"");
		// The search radius is fixed, while community, category and page vary between requests.
		param.put("radius", "10000");
		GetRequest request = new GetRequest(this, "http://api.lifeservice.example/?c=locations", new LoveLifeListListener(this,
				append), new LoveLifeListErrorListener(this), param);
		// The blocking indicator appears only for an empty list, so a load that adds to visible
		// rows leaves them uncovered.
		if (stores.size() == 0) {
			showLoading("加载中...");
		}
		requestQueue.add(request);
	}
	
	private void initImageOptions(){
		imageOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.store_normal_img)
		.showImageForEmptyUri(R.drawable.store_normal_img)
		.showImageOnFail(R.drawable.store_normal_img)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisc(true).build();
	}
	
	/** 根据登录状态和所选小区切换显示的视图 */
	private void refreshViews(){
		// An empty token is treated as logged out, which hides the list, search button and arrow.
		if(TextUtils.isEmpty(UserPrefs.getToken(context))){
			unloginLayout.setVisibility(View.VISIBLE);
			unselectCityLayout.setVisibility(View.INVISIBLE);
			storeListView.setVisibility(View.INVISIBLE);
			searchButton.setVisibility(View.INVISIBLE);
			arrowImage.setVisibility(View.GONE);
			hasCity=false;
		}else{
			int selectedCommunityId=UserPrefs.getCommunityId(context);
			// A stored community id of 0 means none has been chosen yet.
			if(selectedCommunityId==0){
				unselectCityLayout.setVisibility(View.VISIBLE);
				unloginLayout.setVisibility(View.INVISIBLE);
				storeListView.setVisibility(View.INVISIBLE);
				searchButton.setVisibility(View.INVISIBLE);
				arrowImage.setVisibility(View.GONE);
				hasCity=false;
			}else{
				communityId=selectedCommunityId;
				hasCity=true;
				unloginLayout.setVisibility(View.INVISIBLE);
				unselectCityLayout.setVisibility(View.INVISIBLE);
				storeListView.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				// Fetching only when empty means that resuming with data already loaded does not
				// reload or reset the list.
				if(stores.size()==0){
					loadStores(false);
				}
			}
		}
	}
	
	private void initLoadMoreView(){
		// This guard builds the view once. Its helpers dereference loadMoreProgress and
		// loadMoreText, so they need this method to have run first.
		if(loadMoreView==null){
			loadMoreView=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.activity_lovelife_list_loadview, null);
			loadMoreProgress=(ProgressBar)loadMoreView.findViewById(R.id.pb_list_loadmore);
			loadMoreText=(TextView)loadMoreView.findViewById(R.id.tv_list_loadmore);
			showLoadMore();
		}
	}
	
	final void showLoadingMore(){
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(R.string.lovelife_list_loading);
	}
	
	final void showNoMore(){
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreText.setText(R.string.lovelife_list_nomore);
	}
	
	private void showLoadMore(){
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreText.setText(R.string.lovelife_list_loadmore);
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_lovelife);
		initImageOptions();
	}

	@Override
	protected void findViews() {
		unloginLayout=(LinearLayout)findViewById(R.id.ll_unlogin_view);
		unselectCityLayout=(LinearLayout)findViewById(R.id.ll_unselect_city_view);
		noMoreLayout=(LinearLayout)findViewById(R.id.ll_no_more_store_view);
		titleLayout=(LinearLayout)findViewById(R.id.ll_page_title);
		titleBackLayout=(LinearLayout)findViewById(R.id.ll_page_title_back);
		searchButton=(ImageButton)findViewById(R.id.ib_lovelife_search);
		titleText=(TextView)findViewById(R.id.tv_page_title);
		loginButton=(Button)findViewById(R.id.btn_life_action_go_login);
		selectCityButton=(Button)findViewById(R.id.btn_life_action_go_select_city);
		arrowImage=(ImageView)findViewById(R.id.iv_select_arrow);
		storeListView=(ListView)findViewById(R.id.lv_lovelife_store_list);
		adapter=new LoveLifeAdapter(this);
		initLoadMoreView();
		popup=new LifeSelectionMenu(this).setSubCategoryListener(new CategorySelectListener(this));
		// The popup takes half the screen height; for example, a 1920-pixel screen gives 960.
		popup.setHeight(getScreenHeight()*5/10);
		popup.setWidth(getScreenWidth());
	}

	@Override
	protected void setListeners() {
		titleLayout.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		selectCityButton.setOnClickListener(this);
		storeListView.setOnItemClickListener(this);
		storeListView.setAdapter(adapter);
		unloginLayout.setOnClickListener(this);
		unselectCityLayout.setOnClickListener(this);
		noMoreLayout.setOnClickListener(this);
	}

	/**
	 * Nothing loads here; the first load comes from refreshViews in onResume once a community is
	 * known.
	 */
	@Override
	protected void initData() {
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		case R.id.ll_page_title:
			// The category dropdown opens only after refreshViews has confirmed a selected
			// community.
			if(hasCity){
				recordEvent("A00606");
				popup.showAsDropDown(titleLayout);
			}
			break;
		case R.id.ib_lovelife_search:
			recordEvent("A00601");
			startActivityForResult(new Intent(this,SearchStoreActivity.class),0);
			break;
		case R.id.btn_life_action_go_login:
			startActivity(new Intent(this,LoginActivity.class));
			break;
		case R.id.btn_life_action_go_select_city:
			startActivity(new Intent(this,SelectCityActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		recordEvent("A00604");
		// position indexes stores directly, which relies on the adapter showing stores in list
		// order.
		Store store=stores.get(position);
		Intent intent=new Intent(this,StoreIndexActivity.class);
		intent.putExtra("storeInfo", store.toJsonString());
		intent.setAction("with_life");
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecking on every resume picks up a login or city choice made in the screens this
		// activity opens.
		refreshViews();
	}
	
}
