/*
 * Second registration step: checks the SMS code the user received and offers a new one once a
 * 60-second wait ends. The phone number comes from RegistActivity, set by the first step.
 * Verification is a POST answered by VerifyCodeResponseListener, which moves to the password step;
 * resending is a GET answered by SecurityCodeResponseListener, which restarts the wait.
 * CountdownHandler shares the countdown field, showing and decrementing it each second and calling
 * resetGetCodeButton at the end.
 */
package com.alvavan.penglife.fragment.regist;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.account.RegistActivity;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.HashMap;

public class RegistCheckSecurityFragment extends BaseFragment implements View.OnClickListener {

    private Button checkButton;

    private LinearLayout backLayout;

    private String phone;

    private EditText codeEdit;

    /**
     * Package-visible so CountdownHandler can write the remaining seconds onto it.
     */
    Button getAgainButton;

    RegistActivity activity;

    /**
     * Seconds left before a new code may be requested; decremented once per tick by
     * CountdownHandler.
     */
    int countdown;

    private long startTime;

    private Handler timerHandler = new CountdownHandler(this);

    @Override
    public void initData() {
        activity.step = 1;
        // Re-entering this step, for example back from the password step, continues any wait still
        // running from the stored send time.
        resumeCountdown();
    }

    @Override
    protected void initListeners() {
        checkButton.setOnClickListener(this);
        getAgainButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        activity = (RegistActivity) super.activity;
        phone = activity.phone;
        checkButton= (Button) rootView.findViewById(R.id.btn_register_security_code_action_check);
        getAgainButton= (Button) rootView.findViewById(R.id.btn_register_security_code_get_again);
        codeEdit= (EditText) rootView.findViewById(R.id.et_register_security_code);
        backLayout= (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_check_security_code, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId()){
            case R.id.btn_register_security_code_action_check:
                verifyCode();
                break;
            case R.id.btn_register_security_code_get_again:
                resendSmsCode();
                break;
            case R.id.ll_page_title_back:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_regist_root, new RegistCheckPhoneNumFragment()).commit();
                break;
        }
    }

    private void resendSmsCode(){
        HashMap<String, String> params = new HashMap<>();
        // Uses the number read from the activity in initViews, so it matches the one entered in
        // the first step.
        params.put("mobile", phone);
        GetRequest getRequest = new GetRequest(context, "https://api.service.example/?c=sms", new SecurityCodeResponseListener(this), new SecurityErrorListener(this), params);
        showLoading("操作中...");
        requestQueue.add(getRequest);
    }

    private void verifyCode(){
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            showToast( "验证码不能为空");
            return;
        }
        // Only a code of exactly six characters after trimming is sent; the characters are not
        // checked to be digits.
        if (6==code.length()){
            HashMap<String,String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            PostRequest request = new PostRequest(context, "https://api.service.example/?c=sms", new VerifyCodeResponseListener(this), new VerifyErrorListener(this), params);
            showLoading("验证中...");
            requestQueue.add(request);
        } else {
            showToast("请输入6位短信验证码~");
        }
    }

    // Continues the 60-second resend wait counted from the last SMS request
    final void resumeCountdown(){
        startTime = DbInfoPrefs.getLastSmsTime(context);
        // Whole seconds remaining: with the last send 15,800 ms ago, 15800/1000 truncates to 15
        // and 60 - 15 gives 45.
        countdown = (int) (60 - (System.currentTimeMillis() - startTime)/1000);
        // With 1 or fewer seconds left no countdown starts and the button keeps its current state.
        if (countdown>1){
            startCountdown();
        }
    }

    private void startCountdown(){
        getAgainButton.setTextColor(Color.BLACK);
        getAgainButton.setBackgroundResource(R.drawable.disable_general_green_corners_bg);
        getAgainButton.setClickable(false);
        // Sent without delay so the first value appears at once; later ticks are reposted by the
        // handler itself.
        timerHandler.sendEmptyMessage(1);
    }

    final void resetGetCodeButton(){
        getAgainButton.setTextColor(Color.WHITE);
        getAgainButton.setText("重新获取验证码");
        // CountdownHandler decrements once more right after this call, so the field holds 59
        // afterwards.
        countdown = 60;
        getAgainButton.setBackgroundResource(R.drawable.general_green_corners_button_selector);
        getAgainButton.setClickable(true);
    }

}
