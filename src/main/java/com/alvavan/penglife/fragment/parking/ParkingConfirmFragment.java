/*
 * Second page of the parking reservation: it shows the plate chosen on SelectCarNumberFragment and
 * the remark from the last count reply, then posts the reservation. Every submitted value is read
 * from the shared MyParkingActivity, where SelectCarNumberFragment stored it.
 * ConfirmResponseListener or ConfirmErrorListener takes the reply, and the OK button after a
 * successful reservation calls the activity's goBack.
 */
package com.alvavan.penglife.fragment.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.lazyhelp.MyParkingActivity;

import java.util.HashMap;
import java.util.Map;

public class ParkingConfirmFragment extends BaseFragment implements View.OnClickListener {
    MyParkingActivity parkingActivity;
    private LinearLayout backLayout;
    private TextView carNumberText;
    private TextView remarkText;
    private Button commitButton;

    private void submitReservation() {
        Map<String, String> params = new HashMap<>();
        // The integer community id becomes text by concatenation, for example 12 becomes "12".
        params.put("community_id", "" + parkingActivity.selectedHouse.getCommunityId());
        params.put("build_floors", parkingActivity.selectedHouse.getBuildFloorNo());
        // The fields are sent under the parameter keys as written here: contactName goes out as
        // "name" and contactPhone as "mobile".
        params.put("car_license", parkingActivity.carNumber);
        params.put("name", parkingActivity.contactName);
        params.put("mobile", parkingActivity.contactPhone);

        PostRequest request
                = new PostRequest(context, "https://api.community.example/?c=parkings",
                new ConfirmResponseListener(this),
                new ConfirmErrorListener(this),
                params);
        // Loading is shown before the request is queued, and each listener hides it when the reply
        // or error arrives.
        showLoading("提交中");
        requestQueue.add(request);
    }

    @Override
    public void initData() {
        // parkingInfo is set only after a successful count response; when the count failed the
        // page is still shown, without the remark.
        carNumberText.setText(parkingActivity.carNumber);
        remarkText.setText(parkingActivity.parkingInfo == null ? "" : parkingActivity.parkingInfo.getParkingRemark());
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The host must be a MyParkingActivity or this cast throws; initData and onClick read
        // parkingActivity, so they rely on this assignment. Mode 1 is set here, while
        // SelectCarNumberFragment sets mode 0.
        parkingActivity = (MyParkingActivity) activity;
        parkingActivity.mode = 1;
        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
        carNumberText = (TextView) rootView.findViewById(R.id.tv_parking_confirm_car_number);
        remarkText = (TextView) rootView.findViewById(R.id.tv_appointment_infomation);
        commitButton = (Button) rootView.findViewById(R.id.btn_commit);
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.ll_page_title_back:
                // Only the back control and the commit button are wired to this handler in
                // initListeners.
                parkingActivity.goBack();
                break;
            case R.id.btn_commit:
                submitReservation();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_elife_parking_confirm, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
