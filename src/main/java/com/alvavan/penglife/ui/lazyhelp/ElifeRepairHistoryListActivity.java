/*
 * Shows two repair lists, personal and public, stacked in one container and switched by a
 * RadioGroup in the title. findViews reuses the fragments that the FragmentManager restored under
 * the tags "personal" and "public", or creates both. setListeners adds them once, with the public
 * one hidden. initData checks the personal button, so onCheckedChanged colours the buttons and
 * shows the matching fragment. The code assumes findViews runs before setListeners and initData,
 * because those methods dereference the fields it sets.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.repair.PersonalRepairListFragment;
import com.alvavan.penglife.fragment.repair.PublicRepairListFragment;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;

/**
 * 模块:lazyHelp
 * 功能:在线报修列表
 */
@UseVolley
public class ElifeRepairHistoryListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private LinearLayout backLayout;
    private RadioGroup categoryGroup;
    private RadioButton personalButton, publicButton;
    private Fragment personalFragment = null, publicFragment = null;

    public static int selectedTab = 0;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_repair_history_list);
    }

    @Override
    protected void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        categoryGroup = (RadioGroup) findViewById(R.id.rg_title_repair_category);
        personalButton = (RadioButton) findViewById(R.id.rb_title_personal);
        publicButton = (RadioButton) findViewById(R.id.rb_title_public);

        // 重建时沿用fragment管理器恢复的两个fragment
        personalFragment = getSupportFragmentManager().findFragmentByTag("personal");
        publicFragment = getSupportFragmentManager().findFragmentByTag("public");
        // A null personal fragment is taken to mean that neither fragment was restored, so both
        // are created together as a pair.
        if (personalFragment == null) {
            personalFragment = new PersonalRepairListFragment();
            publicFragment = new PublicRepairListFragment();
        }
    }

    @Override
    protected void setListeners() {
        categoryGroup.setOnCheckedChangeListener(this);
        backLayout.setOnClickListener(this);
        // Restored fragments are already attached, and adding them again under the same tags would
        // put a second copy into the container. The public list starts hidden, so only the
        // personal list shows before the first tab switch.
        if (!personalFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_repair_history_content, personalFragment, "personal")
                    .add(R.id.rl_repair_history_content, publicFragment, "public")
                    .hide(publicFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        // The checked-change listener is set in setListeners, so this call goes through
        // onCheckedChanged to colour the buttons and show the personal list. RadioGroup skips the
        // callback if that button is already the checked one.
        categoryGroup.check(R.id.rb_title_personal);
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

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the personal button's, including -1 after a cleared check, is handled
        // as the public tab.
        if (personalButton.getId() == checkedId) {
            Logger.log("切换到个人报修");
            // 事件统计
            recordEvent("A00203");
            personalButton.setTextColor(getResources().getColor(R.color.general_title_background));
            publicButton.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            Logger.log("切换到公共报修");
            recordEvent("A00204");
            publicButton.setTextColor(getResources().getColor(R.color.general_title_background));
            personalButton.setTextColor(getResources().getColor(R.color.color_ffffff));
        }

        showFragment(checkedId);
    }

    private void showFragment(int checkedId) {

        // Hiding and showing in a single transaction swaps the visible list without removing
        // either fragment, so each one keeps its views between switches.
        if (personalButton.getId() == checkedId) {
            getSupportFragmentManager().beginTransaction().hide(publicFragment).show(personalFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(personalFragment).show(publicFragment).commitAllowingStateLoss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
