/*
 * Hosts owner authentication as fragments in rl_auth_content, starting with house info at step 0.
 * The public fields hold the flow's selections and state for its fragments, and HouseInfoHolder is
 * cleared when the content view is set and again on destroy so no selection carries over between
 * visits. The hardware back key and the title back button step back through the same mapping: step
 * 1 returns to house info, step 2 to reserved info, and step 0 or any other value finishes.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.auth.AuthHouseInfoFragment;
import com.alvavan.penglife.fragment.auth.AuthReservedInfoFragment;
import com.alvavan.penglife.fragment.auth.HouseInfoHolder;
import com.alvavan.penglife.model.BuildFloor;
import com.alvavan.penglife.model.BuildingFloorInfo;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.model.HouseholderInfo;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

@UseVolley
public class OwnerAuthenticationActivity extends BaseActivity {
    
    private LinearLayout backLayout;
    
    public int step = 0;
    
    /**
     * Never assigned in this class, so it starts at 0.
     */
    public int authType;
    
    public BuildFloor building = null;
    
    public BuildingFloorInfo room = null;
    
    public HouseholderInfo householderInfo = null;
    
    public CommunityInfoForSelect community;
    
    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_owner_authentication);
        // This clear must stay ahead of findViews writing selectedCommunity into HouseInfoHolder,
        // or that selection would be wiped.
        HouseInfoHolder.clear();
    }

    @Override
    protected void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        // With no bound community the field stays null and HouseInfoHolder.selectedCommunity is
        // left as cleared.
        if (UserPrefs.hasCommunityBound(context)) {
            community = UserPrefs.getCommunity(context);
            HouseInfoHolder.selectedCommunity = community;
        } else {
            community = null;
        }
    }

    @Override
    protected void setListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        step = 0;
        getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_auth_content, new AuthHouseInfoFragment()).commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (step) {
            case 0:
                finish();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rl_auth_content, new AuthHouseInfoFragment()).commit();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rl_auth_content, new AuthReservedInfoFragment()).commit();
                break;
            default:
                finish();
                break;
            }
            // Every back press is consumed, so the default back handling never finishes the
            // activity on its own; the key-up of back still goes to super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    /**
     * Same step mapping as dispatchKeyEvent; the two must be changed together to keep the title
     * button and back key in step.
     */
    public void goBack() {
        switch (step) {
        case 0:
            finish();
            break;
        case 1:
            getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rl_auth_content, new AuthHouseInfoFragment()).commit();
            break;
        case 2:
            getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rl_auth_content, new AuthReservedInfoFragment()).commit();
            break;
        default:
            finish();
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_page_title_back:
            goBack();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseInfoHolder.clear();
    }
    
}
