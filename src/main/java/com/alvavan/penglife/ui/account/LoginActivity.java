/*
 * Login screen: validates the typed username and password, posts them with the password passed
 * through AppUtils.md5, and hands the reply to LoginResponseListener or LoginErrorListener. On
 * start it may also fetch the about URLs when DbInfoPrefs says the service info needs refreshing.
 * Clicks from the buttons, clear icons and links go through one onClick switch, while text and
 * focus changes of both inputs go to separate helper listeners that are given this activity.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.HashMap;

@UseVolley
public class LoginActivity extends BaseActivity {
    
    /**
     * Package-private, so the helper listeners in this package that receive this activity can
     * reach the input.
     */
    EditText usernameInput;
    
    EditText passwordInput;
    
    private Button loginButton;
    
    private Button registerButton;
    
    private LinearLayout forgetPwdLayout;
    
    private LinearLayout backLayout;
    
    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_login);
    }

    /** 关闭页面，isBack 为 true 时取消切换动画 */
    void finishPage(boolean isBack) {
        finish();
        if (isBack) {
            overridePendingTransition(0, 0);
        }
    }
    
    private void attemptLogin() {
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        // Checks run in order and stop at the first failure: a username of only spaces trims to
        // empty and gets the username toast even if the password is also empty, and no request is
        // sent until both are non-empty.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            // The request body carries the AppUtils.md5 hash of the trimmed password, while the
            // response listener is given the trimmed username and password themselves.
            params.put("password", AppUtils.md5(password));
            PostRequest login = new PostRequest(this, "https://api.community.example/?c=verification",
                        new LoginResponseListener(this, username, password),
                        new LoginErrorListener(this), params);
            showLoading("");
            requestQueue.add(login);
        }
    }
    
    private void requestAboutUrls() {
        if (DbInfoPrefs.needRefreshServiceInfo(context)) {
            GetRequest aboutUrls = new GetRequest(context, "http://api.community.example/?c=abouts",
                        new AboutUrlListener(this), new AboutUrlErrorListener(this), null);
            requestQueue.add(aboutUrls);
        }
    }

    @Override
    protected void findViews() {
        usernameInput = (EditText) findViewById(R.id.et_login_username);
        passwordInput = (EditText) findViewById(R.id.et_login_pwd);
        loginButton = (Button) findViewById(R.id.btn_login_action_login);
        registerButton = (Button) findViewById(R.id.btn_login_action_quick_register);
        forgetPwdLayout = (LinearLayout) findViewById(R.id.ll_login_action_forget_pwd);
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        clearUsernameIcon = (ImageView) findViewById(R.id.iv_delete_all_username);
        clearPasswordIcon = (ImageView) findViewById(R.id.iv_delete_all_password);
    }

    @Override
    protected void setListeners() {
        // Uses the views from findViews, including the clear icons, so findViews must have run
        // first or these calls hit null fields.
        loginButton.setOnClickListener(this);
        clearUsernameIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    protected void initData() {
        requestAboutUrls();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The title back button finishes without the no-animation transition that finishPage(true)
        // applies.
        case R.id.ll_page_title_back:
            finish();
            break;
        case R.id.iv_delete_all_username:
            usernameInput.setText("");
            break;
        case R.id.iv_delete_all_password:
            passwordInput.setText("");
            break;
        case R.id.btn_login_action_login:
            attemptLogin();
            break;
        // Opening the forgot-password or register screen finishes this activity, so those screens
        // return here by starting a new LoginActivity, as their back handlers do.
        case R.id.ll_login_action_forget_pwd:
            startActivity(new Intent(this, ForgetPasswordActivity.class));
            finish();
            break;
        case R.id.btn_login_action_quick_register:
            startActivity(new Intent(this, RegistActivity.class));
            finish();
            break;
        default:
            break;
        }
    }
    ImageView clearUsernameIcon;
    ImageView clearPasswordIcon;

}
