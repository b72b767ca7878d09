/*
 * Holds the complaint list and the suggestion list as two fragments in one container and switches
 * between them with a two-button RadioGroup, hiding one and showing the other so neither is
 * recreated. Both are tagged so that after the activity is recreated the fragment manager's
 * restored copies are reused instead of added again. Checking the complaint tab in initData fires
 * onCheckedChanged, which sets the tab colours and shows the complaint list.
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
import com.alvavan.penglife.fragment.complain.ComplainListFragment;
import com.alvavan.penglife.fragment.complain.SuggestionListFragment;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;

/**
 * 投诉与建议历史
 */
@UseVolley
public class ElifeComplainHistoryListActivity extends BaseActivity implements RadioGroup
        .OnCheckedChangeListener {

    public static int TAB_COMPLAIN = 0;
    private LinearLayout titleBackLayout;

    private RadioGroup categoryGroup;
    private RadioButton complainTab, suggestionTab; //投诉或建议标签
    private Fragment complainFragment = null;
    private Fragment suggestionFragment = null;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_complain_history_list);
    }

    @Override
    protected void findViews() {

        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

        categoryGroup = (RadioGroup) findViewById(R.id.rg_title_complain_category);
        complainTab = (RadioButton) findViewById(R.id.rb_title_complain);
        suggestionTab = (RadioButton) findViewById(R.id.rb_title_suggestion);

        // 重建时沿用fragment管理器恢复的两个fragment
        complainFragment = getSupportFragmentManager().findFragmentByTag("complain");
        suggestionFragment = getSupportFragmentManager().findFragmentByTag("suggestion");
        if (complainFragment == null) {
            complainFragment = new ComplainListFragment();
            suggestionFragment = new SuggestionListFragment();
        }
    }

    @Override
    protected void setListeners() {
        categoryGroup.setOnCheckedChangeListener(this);
        titleBackLayout.setOnClickListener(this);

        // 创建的时候添加两个fragment
        if (!complainFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_complain_history_content, complainFragment, "complain")
                    .add(R.id.rl_complain_history_content, suggestionFragment, "suggestion")
                    .hide(suggestionFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        // This fires onCheckedChanged only if the complaint tab is not already checked, and only
        // because setListeners attached the listener before this runs.
        categoryGroup.check(R.id.rb_title_complain);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The selected tab gets the title background colour and the other gets white, so the two
        // colours swap on each change.
        if (complainTab.getId() == checkedId) {     // 投诉
            Logger.log("切换到投诉");
            complainTab.setTextColor(getResources().getColor(R.color.general_title_background));
            suggestionTab.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else { // 建议
            Logger.log("切换到建议");
            suggestionTab.setTextColor(getResources().getColor(R.color.general_title_background));
            complainTab.setTextColor(getResources().getColor(R.color.color_ffffff));
        }

        showFragment(checkedId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back: // 返回图标点击
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示想要切换的fragment
     *
     * @param checkedId 选中的标签id
     */
    private void showFragment(int checkedId) {
        // Both fragments are already added, so switching only changes visibility and each list
        // keeps its loaded data and scroll position.
        if (complainTab.getId() == checkedId) {
            getSupportFragmentManager().beginTransaction()
                    .hide(suggestionFragment)
                    .show(this.complainFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(this.complainFragment)
                    .show(suggestionFragment)
                    .commitAllowingStateLoss();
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
