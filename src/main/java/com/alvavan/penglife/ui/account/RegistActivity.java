/*
 * Hosts the registration flow as fragments in rl_regist_root, starting with the phone-number
 * check. The public step and phone fields are state shared with those fragments; step is only read
 * here, where the back key maps steps 0, 1 and 2 to returning to LoginActivity, the phone-number
 * fragment or the security fragment.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.regist.RegistCheckPhoneNumFragment;
import com.alvavan.penglife.fragment.regist.RegistCheckSecurityFragment;
import com.alvavan.penglife.ui.BaseActivity;

@UseVolley
public class RegistActivity extends BaseActivity {
    
    public int step = 0; // 当前步骤，初始为0；返回键据此回到上一步
    
    public String phone = "";
    
    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_regist_root, new RegistCheckPhoneNumFragment()).commit();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }
    
    /**
     * When the flag is true, overridePendingTransition(0, 0) right after finish drops the exit
     * animation, as LoginActivity.finishPage does.
     */
    public void finishPage(boolean overridePendingTransition) {
        finish();
        if (overridePendingTransition) {
            overridePendingTransition(0, 0);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled; each of steps 0 to 2 consumes the event, and step 0
        // also starts a fresh LoginActivity, since LoginActivity finished itself when opening this
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (step == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
                finishPage(true);
                return true;
            } else if (step == 1) {
                getSupportFragmentManager().beginTransaction().
                            replace(R.id.rl_regist_root, new RegistCheckPhoneNumFragment()).commit();
                return true;
            } else if (step == 2) {
                getSupportFragmentManager().beginTransaction().
                            replace(R.id.rl_regist_root, new RegistCheckSecurityFragment()).commit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
