/*
 * Shows the lazy-helper payment menu: a grid of two entries, community fees and parking fees, with
 * back and history buttons in the title bar. findViews builds the adapter and fills items from
 * entries, and setListeners attaches the adapter to the grid. Clicks arrive in onClick. A menu
 * item opens its payment screen only after checkLoginAndCommunity passes; otherwise that check
 * itself sends the user to login or to city selection with a toast.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.MenuItem;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.DevelopingActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentCommunityActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentParkingActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.history.PaymentHistoryActivity;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.CommonItemView;

import java.util.ArrayList;

/**
 * @desc 懒人帮手小区缴费界面
 */
@UseVolley
public class LazyHelpPaymentServiceMenuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * gridview 网格视图
     */
    private GridView gridView;
    /**
     * 左上角的返回按钮
     */
    private LinearLayout backLayout;
    /**
     * 右上角的缴费历史按钮
     */
    private LinearLayout historyLayout;
    /**
     * 在gridview 中显示的条目
     */
    ArrayList<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * 生成每一个小区缴费的条目
     */
    private MenuItem[] entries = {new MenuItem(0, R.drawable.payment_community, R.string.string_lazy_community_pay_community),
                          new MenuItem(1, R.drawable.payment_parking,R.string.string_lazy_community_pay_parking)};
    /**
     * 自定义的适配器
     */
    private PaymentMenuAdapter adapter;

    /**
     *把gridView 中显示的条目加入到列表
     */
    private void initAll() {
        // Appends rather than replaces, so every extra call would add both entries again.
        for (int i = 0; i < entries.length; i++) {
            items.add( entries[i]);
        }

    }

    /**
     *取最近一次是否登陆和是否选择小区
     */
    private boolean checkLoginAndCommunity() {
        boolean allowed = false;
        // The window is 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which still fits in an int. A
        // last login 6 days ago gives a difference near 518,400,000 ms, which fails the check and
        // opens the login screen even when isLoggedIn is true.
        long lastTime = UserPrefs.getLastTime(context);
        //取得登陆时间，如果5天内登录，返回true
        if (System.currentTimeMillis() - lastTime > 5 * 24 * 60 * 60 * 1000 || !UserPrefs.isLoggedIn(context)) {
            startActivity(new Intent(this, LoginActivity.class));
            showToast("您还没有登录,请登录后使用该功能");
        } else {
            // Checked only once login is accepted, so the user is sent to one screen at a time:
            // login first, then city selection.
            if (!UserPrefs.hasCommunity(context)) {
                startActivity(new Intent(this, SelectCityActivity.class));
                showToast("您还没有选择所属小区,请选择后使用该功能");
            } else {
                allowed = true;
            }
        }
        return allowed;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_help_community_payment_services);
    }

    @Override
    protected void findViews() {
        backLayout = (LinearLayout)findViewById(R.id.ll_page_title_back);
        historyLayout = (LinearLayout)findViewById(R.id.ll_page_title_history);
        gridView = (GridView)findViewById(R.id.gv_lazy_help_pament_services);
        adapter = new PaymentMenuAdapter(this);
        initAll();
    }

    @Override
    protected void setListeners() {
        backLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        gridView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back:
                this.finish();
                break;
            case R.id.ll_page_title_history:
                startActivity(new Intent(context, PaymentHistoryActivity.class));
                break;
            default:
                // Any view id other than the two title buttons is treated as a menu item, so only
                // CommonItemView views may reach this branch; any other view type would fail the
                // cast.
                CommonItemView civ = (CommonItemView) view;
                // When the check fails it has already started the login or city screen, so nothing
                // else happens here.
                if (checkLoginAndCommunity()) {
                    // The ids 0 and 1 are the numbers given to the two entries; any other id opens
                    // the placeholder screen.
                    switch (civ.getId()){
                        case 0:
                            startActivity( new Intent(context, PaymentCommunityActivity.class));
                            break;
                        case 1:
                            startActivity( new Intent(context, PaymentParkingActivity.class) );
                            break;
                        default:
                            Intent i = new Intent(context, DevelopingActivity.class);
                            // TITLE carries the item's string resource id, not the text itself.
                            i.putExtra("TITLE", civ.getTextResId());
                            startActivity(i);
                            break;
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the event; every screen change happens in onClick.
        recordEvent("A00604");
    }

}
