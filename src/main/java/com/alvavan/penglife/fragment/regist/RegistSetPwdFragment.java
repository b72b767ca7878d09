/*
 * Last registration step: shows the verified phone number as the username and collects a password
 * typed twice. After local checks it posts the username and an MD5 hash of the password to the
 * users endpoint; RegisterResponseListener saves the new account and closes registration, while
 * RegisterErrorListener reports network failures.
 */
package com.alvavan.penglife.fragment.regist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.account.RegistActivity;
import com.alvavan.penglife.util.AppUtils;

import java.util.HashMap;

public class RegistSetPwdFragment extends BaseFragment implements View.OnClickListener{

    private Button submitButton;

    private TextView usernameText;

    private EditText pwdEdit;

    private EditText pwdAgainEdit;

    private LinearLayout backLayout;

    /**
     * Package-visible so RegisterResponseListener can store it on the saved user.
     */
    String username;

    RegistActivity activity;

    @Override
    public void initData() {
        activity.step = 2;
        usernameText.setText(username);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        activity = (RegistActivity) super.activity;
        // The phone number kept on the activity by the first step doubles as the username.
        username = activity.phone;
        submitButton = (Button)rootView.findViewById(R.id.btn_register_setpwd_action_setpwd);
        usernameText = (TextView) rootView.findViewById(R.id.tv_register_setpwd_username);
        pwdEdit= (EditText) rootView.findViewById(R.id.et_register_setpwd_pwd);
        pwdAgainEdit= (EditText) rootView.findViewById(R.id.et_register_setpwd_pwd_again);
        backLayout= (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_set_pwd, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId()){
            case R.id.btn_register_setpwd_action_setpwd:
                register();
                break;
            case R.id.ll_page_title_back:
                // Back creates a new code fragment, which resumes the resend wait from the stored
                // send time instead of starting over.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_regist_root, new RegistCheckSecurityFragment()).commit();
                break;
        }
    }

    private void register(){
        String pwd = pwdEdit.getText().toString().trim();
        String pwdAgain = pwdAgainEdit.getText().toString().trim();

        // Checks run in the order empty, mismatch, then length, so two equal three-character
        // entries get the length message.
        if(TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwdAgain)){
            showToast( "密码不能为空");
            return;
        }

        if (!pwd.equals(pwdAgain)){
            showToast("两次输入的密码不一致");
            return;
        }

        // Length is counted after trimming, so spaces at either end don't count toward the six.
        if (pwd.length()<6){
            showToast("密码不能少于6位");
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("username", username);
        // Only the hash is sent; the plain password goes to the listener, which hashes it again
        // for local storage.
        params.put("password", AppUtils.md5(pwd));

        PostRequest request = new PostRequest(context,"https://api.service.example/?c=users", new RegisterResponseListener(this, pwd), new RegisterErrorListener(this), params);
        showLoading("注册中...");
        requestQueue.add(request);

    }
}
