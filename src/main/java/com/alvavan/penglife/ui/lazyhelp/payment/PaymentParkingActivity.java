/*
 * Hosts the parking fee payment flow as fragments in the rl_parking container, starting with car
 * selection. The confirmation fragment is created up front so the abandon listeners can remove it.
 * The public payStep field decides what the back key and goBack do: 1 asks before abandoning, and
 * any other value closes the screen. The payment plugin's result returns through onActivityResult
 * and is shown in a dialog that finishes the screen on success.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ParkingBill;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.payment.parking.PayParkingConfirmFragment;
import com.alvavan.penglife.fragment.payment.parking.PayParkingSelectCarFragment;
import com.alvavan.penglife.ui.BaseActivity;

@UseVolley
public class PaymentParkingActivity extends BaseActivity {

    /**
     * Read by dispatchKeyEvent and goBack and never assigned in this class; only 1 leads to the
     * abandon dialog.
     */
    public int payStep;

    public PayParkingSelectCarFragment selectCarFragment;

    public PayParkingConfirmFragment confirmFragment;

    public ParkingBill order = null;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_my_parking);
    }

    @Override
    protected void findViews() {
        // The abandon listeners show and remove these exact instances through the public fields.
        selectCarFragment = new PayParkingSelectCarFragment();
        confirmFragment = new PayParkingConfirmFragment();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // Depends on findViews having run before, or the fragment added here would be null.
        this.getSupportFragmentManager().beginTransaction().add(R.id.rl_parking, selectCarFragment).commit();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected Context getContext() {
        return this;
    }

    /**
     * 返回键事件分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back-key down event is consumed, so the default back handling never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (payStep) {
                case 0:
                    finish();
                    break;
                // The positive choice reshows car selection and removes the confirmation fragment;
                // the negative choice only closes the dialog.
                case 1:
                    new AlertDialog.Builder(context)
                            .setMessage("是否放弃支付订单?")
                            .setPositiveButton("", new ParkingAbandonRetryListener(this))
                            .setNegativeButton("", new ParkingCancelListener(this))
                            .create()
                            .show();
                    break;
                default:
                    finish();
                    break;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 根据步骤判断 是否中断流程
     */
    public void goBack() {
        // Same step rules as the back key, for code that needs to leave the flow directly.
        switch (payStep) {
            case 0:
                finish();
                break;
            case 1:
                new AlertDialog.Builder(context)
                        .setMessage("是否放弃支付订单?")
                        .setPositiveButton("", new ParkingAbandonConfirmListener(this))
                        .setNegativeButton("", new ParkingDismissListener(this))
                        .create()
                        .show();
                break;
            default:
                finish();
                break;
        }
    }

    /*
     * 获取到支付插件返回的信息，并解析、显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Neither requestCode nor resultCode is checked, so any returned Intent counts as a
        // payment result; a null Intent shows no dialog.
        if (data != null) {
            String title = "";
            String msg = "";
            // Any value besides success, fail or cancel keeps the title and message empty, yet the
            // dialog is still shown.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                title = "";
                msg = "";
            } else if (str.equalsIgnoreCase("fail")) {
                title = "";
                msg = "";
            } else if (str.equalsIgnoreCase("cancel")) {
                title = "";
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            // The dialog cannot be cancelled, so leaving it requires the button, whose listener
            // finishes the screen on success.
            builder.setCancelable(false);
            builder.setNegativeButton("", new ParkingPayResultListener(this, str));
            builder.create().show();
        }
    }
}
