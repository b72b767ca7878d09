/*
 * Shows one order in detail, rebuilt from the JSON string the list screen passes under "orderSn".
 * setupContentView parses that extra into order. initData then binds it into the views found in
 * findViews, so bindOrder depends on both having run first. Type 1 orders show an address; other
 * types show the car licence and park type instead.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ParkingOrder;
import com.alvavan.penglife.ui.BaseActivity;

public class PaymentHistoryDetailActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TextView typeText;
    private TextView addressLabel;
    private TextView addressText;
    private TextView durationText;
    private TextView priceText;
    private TextView timeText;
    private TextView snText;
    private TextView remarkText;

    private ParkingOrder order;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_payment_history_detail);
        // Despite its name, this extra holds the full serialized ParkingOrder written by
        // PaymentHistoryActivity.onItemClick.
        String orderJson = getIntent().getStringExtra("orderSn");
        // The JSON is parsed with fastjson straight back into a ParkingOrder.
        order = JSONObject.parseObject(orderJson, ParkingOrder.class);
    }

    @Override
    protected void findViews() {
        typeText = (TextView) findViewById(R.id.tv_payment_history_detail_order_type);
        addressLabel = (TextView) findViewById(R.id.tv_payment_history_detail_order_addr_or_carinfo);
        addressText = (TextView) findViewById(R.id.tv_payment_history_detail_order_address_or_carinfo);
        durationText = (TextView) findViewById(R.id.tv_payment_history_detail_order_month);
        priceText = (TextView) findViewById(R.id.tv_payment_history_detail_order_price);
        timeText = (TextView) findViewById(R.id.tv_payment_history_detail_order_time);
        snText = (TextView) findViewById(R.id.tv_payment_history_detail_order_sn);
        remarkText = (TextView) findViewById(R.id.tv_payment_history_detail_order_remark);
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

    }

    @Override
    protected void setListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        bindOrder(order);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    private void bindOrder(ParkingOrder order){
        typeText.setText(order.getOrderTypeName()+" ("+order.getMonthShowName()+")");
        // This is the same type-1 test the list adapter uses to choose its icon, so the detail
        // screen agrees with the row the user tapped.
        if(order.getOrderType() == 1){
            // The label text changes along with the value so the field reads as an address for
            // community orders.
            addressLabel.setText(R.string.payment_history_detail_order_address);
            addressText.setText(order.getPayObject());
        }else {
            addressLabel.setText(R.string.payment_history_detail_order_car_info);
            // For example, licence "A12345" and park type "monthly" display as "A12345 (monthly)".
            addressText.setText(order.getCarLicense()+" ("+order.getParkType()+")");
        }
        durationText.setText(order.getDuration());
        // The yuan sign is prefixed to the price's string form, exactly as the list row does.
        priceText.setText("￥" + order.getOrderPrice());
        timeText.setText(order.getOrderTime());
        snText.setText(order.getOrderSn());
        remarkText.setText(order.getDiscountRemarks());
    }

    @Override
    public void onClick(View v) {
        // Only backLayout registers this listener, so every click handled here closes the screen.
        finish();
    }
}
