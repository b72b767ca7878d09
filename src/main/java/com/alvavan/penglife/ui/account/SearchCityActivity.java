/*
 * City search screen that returns its choice to the caller through setResult. Typing goes to
 * SearchCityTextWatcher, and cities, cityAdapter and searchHandler are package-private so helpers
 * in this package can fill the results list; CityDao is opened in findViews and closed in
 * onDestroy. Every exit, whether cancel, back key or a tapped result, goes through
 * finishWithResult, which hides the keyboard, finishes and plays the search_out animation.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.CityDao;
import com.alvavan.penglife.model.CityInfo;
import com.alvavan.penglife.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    private EditText searchInput;
    
    private TextView cancelButton;
    
    private ListView resultList;
    
    CityDao cityDao;
    
    List<CityInfo> cities = new ArrayList<CityInfo>(); // 搜索结果数据源
    
    SearchCityAdapter cityAdapter; // 搜索结果列表的adapter
    
    /**
     * Created when the activity object is constructed, before any of the setup methods run.
     */
    Handler searchHandler = new CityRefreshHandler(this);

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_search_city);
    }

    @Override
    protected void findViews() {
        searchInput = (EditText) findViewById(R.id.et_life_search);
        cancelButton = (TextView) findViewById(R.id.tv_search_cannel);
        clearSearchIcon = (ImageView) findViewById(R.id.iv_delete_all_city_search);
        resultList = (ListView) findViewById(R.id.lv_select_city_search_result);
        cityDao = new CityDao(this);
        cityAdapter = new SearchCityAdapter(this);
        resultList.setAdapter(cityAdapter);
    }

    @Override
    protected void setListeners() {
        cancelButton.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        resultList.setOnItemClickListener(this);
        searchInput.addTextChangedListener(new SearchCityTextWatcher(this));
    }

    @Override
    protected void initData() {
        // toggleSoftInput flips the keyboard's current state, so it shows the keyboard only if it
        // is hidden at this point.
        toggleKeyboard(true);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_delete_all_city_search:
            searchInput.setText("");
            break;
        case R.id.tv_search_cannel:
            finishWithResult(
                        false, // 取消搜索固定返回fail
                        "", "");
            break;
        default:
            break;
        }
    }
    
    ImageView clearSearchIcon;

    private void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
    
    private void finishWithResult(boolean success, String cityId, String cityName) {
        // The result always carries cityId and cityName extras plus the action and default
        // category; on cancel both extras are empty strings.
        Intent intent = new Intent().putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.setAction("com.city.search"); // 返回搜索城市页面的标识
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Result code 200 marks a city that has communities, 0 every other outcome.
        if (success) {
            setResult(200, intent);
        } else {
            setResult(0, intent);
        }
        toggleKeyboard(false);
        finish();
        overridePendingTransition(0, R.anim.search_out);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cityDao.close();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A city with hasCommunity 1 returns code 200; any other value returns 0 but still passes
        // its id and name, e.g. city 12 comes back as cityId "12" with code 0 and a toast.
        if (cities.get(position).getHasCommunity() == 1) {
            finishWithResult(
                        true, // 点击查询结果且该城市下有小区时固定返回success
                        cities.get(position).getCityId() + "",
                        cities.get(position).getCityName());
        } else { // 点击查询结果且该城市下尚无小区时固定返回fail
            finishWithResult(false, cities.get(position).getCityId() + "",
                        cities.get(position).getCityName());
            showToast("该城市还未有小区入住");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any key action ends the search as a cancel with empty extras and is consumed, so
        // the default back finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false, "", "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
