/*
 * First page of the parking reservation: it loads the community phone list and the user's
 * certified houses, lets the user pick a house and plate, and checks whether that plate is already
 * reserved. The listener classes for these requests write into this fragment's package-private
 * fields and call refreshHouseSpinner or, through the handler, showPhoneNumbers. Choosing a house
 * sets parkingActivity.selectedHouse, which the plate spinner, the count request and the
 * reservation check all read, so a house must be selected before any of them run.
 */
package com.alvavan.penglife.fragment.parking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.lazyhelp.MyParkingActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarNumberFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Local store of phone numbers: PhoneNumbersListener rewrites it and showPhoneNumbers reads
     * it. It is created in initViews and closed in onDestroy.
     */
    TelDao phoneNumberDao;

    MyParkingActivity parkingActivity;

    /**
     * Starts empty and is replaced by HouseAddressesListener; house spinner positions index into
     * it.
     */
    List<HouseInfo> houseAddresses = new ArrayList<>();

    /**
     * Phone-list listeners post message 0 here to have the numbers redrawn.
     */
    Handler messageHandler = new ShowPhoneNumbersHandler(this);

    TextView residueNumberText;

    /**
     * Package-private so the focus listeners and text watchers can toggle the clear icons from the
     * field contents.
     */
    EditText nameEdit;
    EditText telEdit;
    ImageView clearTelIcon;
    ImageView clearNameIcon;

    private LinearLayout backLayout;
    private LinearLayout phoneNumbersLayout;
    private TextView phoneAnnotationText;
    private Spinner carNumberSpinner;
    private Spinner houseAddressSpinner;
    private Button commitButton;

    /**
     * Checks run in the order name, phone, plate; the first failing check toasts and stops without
     * a request.
     */
    private void checkReservation() {
        // The first field holds the contact person; the empty-field toast says so.
        String contactName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            showToast("联系人员不能为空");
        } else {
            // The second field holds the contact phone.
            String contactPhone = telEdit.getText().toString().trim();
            if (TextUtils.isEmpty(contactPhone)) {
                showToast("联系电话不能为空");
            } else {
                // The contacts are stored on the activity before the plate check, so they are kept
                // even when the placeholder plate stops the request; ParkingConfirmFragment later
                // posts them.
                parkingActivity.contactName = contactName;
                parkingActivity.contactPhone = contactPhone;
                // The plate is read from the spinner, not from parkingActivity.carNumber. With no
                // licenses, the only item is the placeholder text.
                String carNumber = (String) carNumberSpinner.getSelectedItem();
                // Compared against the same placeholder string that refreshCarSpinner inserts, so
                // the two must stay identical.
                if (carNumber.equals("没有可选车牌")) {
                    showToast("没有可预约的车牌号");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("community_id", "" + parkingActivity.selectedHouse.getCommunityId());
                    params.put("action", "reserved");
                    params.put("car_license", carNumber);

                    // ReserveListener uses the reply status to decide between reporting an
                    // existing reservation and opening the confirm page.
                    GetRequest request
                            = new GetRequest(context, "https://api.community.example/?c=parkings",
                            new ReserveListener(this),
                            new ReserveErrorListener(this),
                            params);
                    showLoading("");
                    requestQueue.add(request);
                }
            }
        }
    }

    /**
     * Takes the community from UserPrefs rather than from selectedHouse, so it can run before any
     * house is chosen.
     */
    private void loadPhoneNumbers() {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", "" + UserPrefs.getCommunity(context).getCommunityId());
        GetRequest request = new GetRequest(context, "https://api.community.example/?c=phones",
                new PhoneNumbersListener(this),
                new PhoneNumbersErrorListener(this),
                params);
        // initData starts this request and loadHouseAddresses together, and each calls
        // showLoading; each reply path calls hideLoading on its own.
        showLoading("");
        requestQueue.add(request);
    }

    /**
     * Called through ShowPhoneNumbersHandler after the phone-list request ends, whether it
     * succeeded or failed.
     */
    final void showPhoneNumbers() {
        // Old rows are removed first, so repeated calls do not stack duplicate entries.
        phoneNumbersLayout.removeAllViews();
        // Only rows of type 5 are shown; when there are none, both the list and its annotation are
        // hidden.
        List<CommonTelInfo> list = phoneNumberDao.queryByType(5);
        if (list.size() == 0) {
            phoneNumbersLayout.setVisibility(View.GONE);
            phoneAnnotationText.setVisibility(View.GONE);
        } else {
            phoneNumbersLayout.setVisibility(View.VISIBLE);
            phoneAnnotationText.setVisibility(View.VISIBLE);
            for (CommonTelInfo common : list) {
                View view = View.inflate(context, R.layout.repair_complain_tel_item, null);
                ((TextView) view.findViewById(R.id.tv_common_tel_name)).setText(common.getName());
                ((TextView) view.findViewById(R.id.tv_common_tel_annotation)).setText(common.getAnnotation());
                ((TextView) view.findViewById(R.id.tv_common_tel_num)).setText(common.getTelNum());
                // The number is stored as the row's tag, and onClick's default branch reads it
                // back to open the dialer.
                view.setTag(common.getTelNum());
                view.setOnClickListener(this);
                phoneNumbersLayout.addView(view);
            }
            phoneNumbersLayout.invalidate();
        }
    }

    /**
     * Requests the user's certified houses with their plates; HouseAddressesListener fills
     * houseAddresses and the house spinner.
     */
    private void loadHouseAddresses() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "community");
        params.put("action", "cars");
        GetRequest request = new GetRequest(context, "https://api.community.example/?c=certified",
                new HouseAddressesListener(this),
                new HouseAddressesErrorListener(this),
                params);
        showLoading("");
        requestQueue.add(request);
    }

    /**
     * Needs selectedHouse to be set. It runs on each house selection and whenever the fragment is
     * shown again.
     */
    private void loadResidueCount() {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", "" + parkingActivity.selectedHouse.getCommunityId());
        params.put("action", "count");
        GetRequest request
                = new GetRequest(context, "https://api.community.example/?c=parkings",
                new ResidueCountListener(this),
                new ResidueCountErrorListener(this),
                params);
        showLoading("");
        requestQueue.add(request);
    }

    /**
     * A null or empty licence list becomes a single placeholder entry, so the spinner is never
     * empty and checkReservation can detect that case.
     */
    private void refreshCarSpinner() {
        String[] carNumbers;

        if (parkingActivity.selectedHouse.getCarLicenses() == null ||
                parkingActivity.selectedHouse.getCarLicenses().size() == 0) {
            carNumbers = new String[]{"没有可选车牌"};
        } else {
            // Otherwise the licenses are listed in their list order, so spinner position i is
            // license i, which onItemSelected relies on.
            carNumbers = parkingActivity.selectedHouse.getCarLicenses().toArray(new String[0]);
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, R.layout.spinner_item, carNumbers);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        carNumberSpinner.setAdapter(adapter);
    }

    /**
     * Called by HouseAddressesListener after it replaces houseAddresses. Label i comes from entry
     * i, so spinner positions match the list.
     */
    final void refreshHouseSpinner() {
        String[] houses = new String[houseAddresses.size()];
        for (int i = 0; i < houseAddresses.size(); i++) {
            // Community name and build floors are joined with no separator, for example "Garden"
            // and "3-201" become "Garden3-201".
            houses[i] = houseAddresses.get(i).getCommunityName() + houseAddresses.get(i).getBuildFloors();
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, R.layout.spinner_item, houses);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // An adapter with items lets the spinner select its first entry and report it through
        // onItemSelected, which loads that house. An empty list leaves nothing selected.
        houseAddressSpinner.setAdapter(adapter);
    }

    /**
     * Overwrites both contact fields with the selected house's householder name and phone, then
     * hides both clear icons; anything the user typed is lost on a house change.
     */
    private void fillOwnerInfo() {
        nameEdit.setText(parkingActivity.selectedHouse.getHouseHolder());
        clearNameIcon.setVisibility(View.INVISIBLE);
        telEdit.setText(parkingActivity.selectedHouse.getHouseHolderPhone());
        clearTelIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Both loads start together; the house reply drives the rest of the form through the spinner
     * callbacks.
     */
    @Override
    public void initData() {
        loadPhoneNumbers();
        loadHouseAddresses();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        clearTelIcon.setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        telEdit.addTextChangedListener(new TelTextWatcher(this));
        telEdit.setOnFocusChangeListener(new TelFocusListener(this));
        houseAddressSpinner.setOnItemSelectedListener(this);
        carNumberSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void initViews() {
        // The host must be a MyParkingActivity. Mode 0 is set here and again each time the
        // fragment is shown, while ParkingConfirmFragment sets mode 1.
        parkingActivity = (MyParkingActivity) activity;
        parkingActivity.mode = 0;
        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
        phoneNumbersLayout = (LinearLayout) rootView.findViewById(R.id.ll_parking_phone_numbers);
        phoneAnnotationText = (TextView) rootView.findViewById(R.id.tv_parking_phone_annotation);
        residueNumberText = (TextView) rootView.findViewById(R.id.tv_parking_residue_number);
        nameEdit = (EditText) rootView.findViewById(R.id.et_parking_commit_name);
        telEdit = (EditText) rootView.findViewById(R.id.et_parking_commit_tel);
        clearTelIcon = (ImageView) rootView.findViewById(R.id.iv_delete_all_parking_tel);
        clearNameIcon = (ImageView) rootView.findViewById(R.id.iv_delete_all_parking_name);
        carNumberSpinner = (Spinner) rootView.findViewById(R.id.sp_parking_car_number);
        houseAddressSpinner = (Spinner) rootView.findViewById(R.id.sp_house_address);
        commitButton = (Button) rootView.findViewById(R.id.btn_want_commit);
        phoneNumberDao = new TelDao(context);
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.ll_page_title_back:
                parkingActivity.goBack();
                break;
            case R.id.iv_delete_all_parking_name:
                nameEdit.setText("");
                break;
            case R.id.iv_delete_all_parking_tel:
                telEdit.setText("");
                break;
            case R.id.btn_want_commit:
                checkReservation();
                break;
            default:
                // phone number rows carry their number as tag
                String number = (String) source.getTag();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intentTel);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_elife_parking_select_car, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        phoneNumberDao.close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible acts: it restores mode 0 and refreshes the remaining count,
        // which needs selectedHouse to be set.
        if (!hidden) {
            parkingActivity.mode = 0;
            loadResidueCount();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_house_address:
                // Changing the house replaces selectedHouse, so the owner info, the plate list and
                // the count all follow it.
                parkingActivity.selectedHouse = houseAddresses.get(position);
                fillOwnerInfo();
                refreshCarSpinner();
                loadResidueCount();
                break;

            case R.id.sp_parking_car_number:
                // With no licenses the spinner shows only the placeholder, which has no list
                // entry, so carNumber keeps its previous value.
                if (parkingActivity.selectedHouse.getCarLicenses() != null &&
                        parkingActivity.selectedHouse.getCarLicenses().size() != 0) {
                    parkingActivity.carNumber = parkingActivity.selectedHouse.getCarLicenses().get(position);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
