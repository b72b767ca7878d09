/*
 * Searches stores in the user's community by keyword and lists the results. The community id is
 * read once in findViews, and a search runs when the keyboard's search action or Enter is pressed,
 * sending a GET with community_id and keyword whose response and error go to listeners given this
 * activity. Tapping a result opens StoreIndexActivity with the store as JSON and the action
 * with_life, and both cancel and Back leave with the search_out animation.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.Store;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索门店界面.
 */
@UseVolley
public class SearchStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {


    /**
     * Rows behind storeAdapter; onItemClick indexes it by list position, and the clear button
     * empties it.
     */
    List<Store> stores = new ArrayList<Store>();
    SearchStoreAdapter storeAdapter;
    SearchStoreCallClickListener callClickListener = new SearchStoreCallClickListener(this);
    Handler refreshHandler = new SearchStoreHandler(this);
    LinearLayout emptyView;
    DisplayImageOptions options;
    private EditText searchInput;
    private TextView cancelButton;
    ListView resultList;
    /*定义删除按钮*/
    ImageView clearButton;

    /**
     * Trimmed input text, taken when a search is triggered; searchStores reads this field, not the
     * EditText.
     */
    private String keyword;
    /**
     * Read once in findViews, so a community changed while this screen is open is not used.
     */
    private int communityId;

    private void initImageOptions() {
        // Store images show a fixed drawable while loading, for an empty URI and on failure; they
        // are scaled EXACTLY and cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.store_normal_img)
                .showImageForEmptyUri(R.drawable.store_normal_img)
                .showImageOnFail(R.drawable.store_normal_img)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).build();

    }

    private void searchStores() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("community_id", communityId + "");
        // An empty or whitespace-only keyword (trimmed in onEditorAction) stops here with a toast,
        // before any request is sent.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        } else {
            params.put("keyword", keyword);
        }
        GetRequest request = new GetRequest(this, "http://api.app.example/?c=locations", new SearchStoreResponseListener(this), new SearchStoreErrorListener(this), params);
        // The loading indicator appears only when no results are on screen; a repeat search keeps
        // the existing rows visible while it runs.
        if (stores.size() == 0) {
            showLoading("加载中...");
        }
        requestQueue.add(request);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_search_store);
        initImageOptions();
    }

    @Override
    protected void findViews() {
        searchInput = (EditText) findViewById(R.id.et_life_search);
        cancelButton = (TextView) findViewById(R.id.tv_search_cannel);
        clearButton=(ImageView) findViewById(R.id.iv_delete_all_life_search);
        resultList = (ListView) findViewById(R.id.lv_lovelife_search_store);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_store_view);

        storeAdapter = new SearchStoreAdapter(this);
        communityId = UserPrefs.getCommunityId(context);
    }

    @Override
    protected void setListeners() {
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchInput.setOnEditorActionListener(this);//搜索框
        // Text changes go to SearchTextWatcher, apart from the search trigger in onEditorAction.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        resultList.setAdapter(storeAdapter);
        resultList.setOnItemClickListener(this);
    }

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
            case R.id.tv_search_cannel:
                recordEvent("A00603");
                finish();
                // Leaves with the same exit animation as the Back key in onKeyDown.
                overridePendingTransition(0, R.anim.search_out);
                break;

            case R.id.iv_delete_all_life_search:
                // The rows are cleared before message 1 is sent, so the handler sees the empty
                // list.
                searchInput.setText("");
                stores.clear();
                refreshHandler.sendEmptyMessage(1);
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Accepts either the IME search action or a hardware Enter key-down; event can be null for
        // IME actions, which the null check allows for.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            keyword = searchInput.getText().toString().trim();
            searchStores();
            recordEvent("A00602");
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Store store = stores.get(position);
        Intent intent = new Intent(this, StoreIndexActivity.class);
        // The store travels as a JSON string, and the with_life action makes StoreIndexActivity
        // ask the server for the store's favourite state.
        intent.putExtra("storeInfo", store.toJsonString());
        intent.setAction("with_life");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the custom exit animation replaces the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.search_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
