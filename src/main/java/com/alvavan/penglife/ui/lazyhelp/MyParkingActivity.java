/*
 * Hosts the parking flow in one container, R.id.rl_parking, starting with the car-number fragment
 * and later showing a confirm fragment. Both fragments are created in findViews and the first is
 * added in initData, so findViews must run first. Back handling follows mode: 0 closes the screen,
 * 1 returns from the confirm fragment to the car-number one, and any other value closes the
 * screen.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.parking.ParkingConfirmFragment;
import com.alvavan.penglife.fragment.parking.SelectCarNumberFragment;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.model.ParkingInfo;
import com.alvavan.penglife.ui.BaseActivity;

@UseVolley
public class MyParkingActivity extends BaseActivity {

    /**
     * Public state: within this class, only the two fragments are assigned and only mode is read.
     */
    public SelectCarNumberFragment carNumberFragment;

    public ParkingConfirmFragment confirmFragment;

    public String contactPhone;

    public int mode;//当前显示的界面是车位列表还是预交费显示

    public HouseInfo selectedHouse;//当前选择的房屋信息

    public ParkingInfo parkingInfo;//当前选择的车位信息

    public String contactName;

    public String carNumber;

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.rl_parking, carNumberFragment).commit();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_my_parking);
    }

    @Override
    protected void findViews() {
        carNumberFragment = new SelectCarNumberFragment();
        confirmFragment = new ParkingConfirmFragment();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    public void goBack(){
        switch (mode){
            case 0:
                finish();
                break;
            case 1:
                // Shows the car-number fragment again and drops the confirm fragment in one
                // transaction; mode itself is not changed here.
                getSupportFragmentManager().beginTransaction().show(carNumberFragment).remove(confirmFragment).commit();
                break;
            default:
                finish();
                break;

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the key-down of back is taken, so each press acts once; every other key event goes
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (mode){
                case 0:
                    finish();
                    break;
                case 1:
                    getSupportFragmentManager().beginTransaction().show(carNumberFragment).remove(confirmFragment).commit();
                    break;
                default:
                    finish();
                    break;
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }


}
