/*
 * First registration step: collects the phone number, requires the agreement box to be ticked, and
 * asks the server to send an SMS code. The reply goes to PhoneCodeResponseListener or
 * PhoneErrorListener, which call back into showToast, hideLoading and goToSecurityFragment here.
 * It records step 0 on the hosting RegistActivity, and the back control returns to the login
 * screen.
 */
package com.alvavan.penglife.fragment.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.RegistActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.AboutAndServiceTermActivity;

import java.util.HashMap;

public class RegistCheckPhoneNumFragment extends BaseFragment implements View.OnClickListener {

    private Button confirmButton;

    private LinearLayout backLayout;

    private EditText phoneEdit;

    ImageView clearButton;

    /**
     * The host cast to RegistActivity; the response listener writes the entered phone into it for
     * the later steps.
     */
    RegistActivity activity;

    private CheckBox agreementCheck;

    private TextView agreementText;

    @Override
    public void initData() {
         // Marks the hosting activity as being on the first of the steps 0, 1 and 2.
         activity.step = 0;
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    protected void initViews() {
        // Casts the base class activity, so this fragment only works inside RegistActivity;
        // initData and the click handlers rely on this field.
        activity = (RegistActivity) super.activity;
        confirmButton = (Button)rootView.findViewById(R.id.btn_register_check_number_action_confirm);
        backLayout= (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
        phoneEdit= (EditText) rootView.findViewById(R.id.et_register_check_number_username);
        clearButton= (ImageView) rootView.findViewById(R.id.iv_delete_all_regist_tel);
        agreementCheck= (CheckBox) rootView.findViewById(R.id.cb_user_agreement);
        agreementText= (TextView) rootView.findViewById(R.id.tv_user_agreement);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_check_phone_num, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId()){

            case R.id.tv_user_agreement:
                Intent intent = new Intent(context,AboutAndServiceTermActivity.class);
                intent.setAction("ACTION_OPEN_SERVICE");
                startActivity(intent);
                break;

            case R.id.btn_register_check_number_action_confirm:
                requestSmsCode();
                break;

            case R.id.ll_page_title_back:
                // Starts the login screen before finishing the registration page, so leaving
                // registration lands on login.
                context.startActivity(new Intent(context, LoginActivity.class));
                activity.finishPage(true);
                break;
            case R.id.iv_delete_all_regist_tel:
                phoneEdit.setText("");
                break;
        }
    }

    private void requestSmsCode(){
        // Trimmed so a number made only of spaces counts as empty.
        final String phone = phoneEdit.getText().toString().trim();
        // The agreement is checked before the number, so an empty number with the box unticked
        // reports only the agreement message.
        if (!agreementCheck.isChecked()){
            showToast(getResources().getString(R.string.register_agreement_toast));
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("手机号码不能为空");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The trimmed number goes into the listener so it can be saved on the activity once the
        // server replies.
        GetRequest getRequest = new GetRequest(context, "https://api.service.example/?c=sms", new PhoneCodeResponseListener(this, phone), new PhoneErrorListener(this), params);
        showLoading("操作中...");
        requestQueue.add(getRequest);
    }

    final void goToSecurityFragment(){
        // Allows state loss because it runs from a network callback that may arrive after the
        // state has been saved, where commit() would throw.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_regist_root, new RegistCheckSecurityFragment()).commitAllowingStateLoss();
    }

}
