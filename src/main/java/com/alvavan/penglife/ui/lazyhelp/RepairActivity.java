/*
 * Repair-request screen: a form of name, phone, address and message that is posted as a suggestion
 * of type 2, above a list of repair phone numbers. initData shows a dialog, then posts message 0
 * to the handler if the local numbers are less than a day old, or fetches them with a GET
 * otherwise. Pull-to-refresh always fetches again. refreshPhoneList rebuilds the list from the
 * type-2 rows of TelDao, and tapping a row dials its number. findViews must run before initData,
 * because it creates phoneDao.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 懒人帮忙-报修界面
 */
@UseVolley
public class RepairActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    EditText nameEdit;

    EditText telEdit;

    EditText addressEdit;

    private Button commitButton;

    private EditText messageEdit;

    private LinearLayout backLayout;

    private LinearLayout phoneContainer;

    PullToRefreshScrollView refreshView;

    TelDao phoneDao;

    ImageView clearAddressIcon;

    ImageView clearTelIcon;

    ImageView clearNameIcon;

    /**
     * Built at field initialisation with this activity, so it exists before any lifecycle method
     * posts to it.
     */
    Handler handler = new RepairHandler2(this);

    /**
     * Reads the same four fields that validateForm checked, trimmed again. type is fixed to 2, and
     * community_id comes from UserPrefs.getCommunityId, turned into a string by concatenation.
     */
    private void submitRepair() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("community_id", "" + UserPrefs.getCommunityId(context));
        param.put("type", "2");
        param.put("name", nameEdit.getText().toString().trim());
        param.put("telephone", telEdit.getText().toString().trim());
        param.put("object", addressEdit.getText().toString().trim());
        param.put("content", messageEdit.getText().toString().trim());
        PostRequest postRequest = new PostRequest(this,
                "https://api.community.example/?c=suggestions",
                new SuggestionSubmitListener(this),
                new SuggestionSubmitErrorListener(this), param);
        // Loading is shown before queueing, so it is up before the submit callbacks run.
        showLoading("提交中...");
        requestQueue.add(postRequest);
    }

    /**
     * Checks name, phone, address and message in that order and toasts only the first field that
     * is empty after trimming. For example, a name of three spaces gives the name toast even if
     * everything else is blank. Only emptiness is checked, not format.
     */
    private boolean validateForm() {
        boolean valid = false;
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("您还没有填写姓名");
        } else if (TextUtils.isEmpty(telEdit.getText().toString().trim())) {
            showToast("您还没有填写联系电话");
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            showToast("您还没有填写报修地址");
        } else if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
            showToast("您还没有填写留言");
        } else {
            valid = true;
        }
        return valid;
    }

    final void refreshPhoneList() {
        // Starts from an empty container each time, so calling this again does not duplicate rows.
        phoneContainer.removeAllViews();
        List<CommonTelInfo> tels = phoneDao.queryByType(2);//查询电话列表
        // With no type-2 numbers, the whole container is hidden rather than left empty.
        if (tels.size() == 0) {
            phoneContainer.setVisibility(View.GONE);
        } else {
            phoneContainer.setVisibility(View.VISIBLE);
            for (CommonTelInfo tel : tels) {
                View view = View.inflate(this, R.layout.repair_complain_tel_item, null);
                TextView nameText = (TextView) view.findViewById(R.id.tv_common_tel_name);
                nameText.setText(tel.getName());
                TextView annotationText = (TextView) view.findViewById(R.id.tv_common_tel_annotation);
                annotationText.setText(tel.getAnnotation());
                TextView telText = (TextView) view.findViewById(R.id.tv_common_tel_num);
                telText.setText(tel.getTelNum());
                // The tag holds the number that the default branch of onClick dials.
                view.setTag(tel.getTelNum());
                // Rows reach the default branch of onClick as long as their view id is none of the
                // five ids handled there.
                view.setOnClickListener(this);
                phoneContainer.addView(view);
            }
            phoneContainer.invalidate();
        }
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_repair);
    }

    @Override
    protected void findViews() {
        commitButton = (Button) findViewById(R.id.btn_repair_commit);
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        phoneContainer = (LinearLayout) findViewById(R.id.ll_repair_phone_numbers);
        nameEdit = (EditText) findViewById(R.id.et_repair_commit_name);
        telEdit = (EditText) findViewById(R.id.et_repair_commit_tel);
        addressEdit = (EditText) findViewById(R.id.et_repair_commit_address);
        messageEdit = (EditText) findViewById(R.id.et_repair_commit_msg);
        clearAddressIcon = (ImageView) findViewById(R.id.iv_delete_all_repair_address);
        clearTelIcon = (ImageView) findViewById(R.id.iv_delete_all_repair_tel);
        clearNameIcon = (ImageView) findViewById(R.id.iv_delete_all_repair_name);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.ptrs_repair);
        // Created here, not in initData, because initData already uses it.
        phoneDao = new TelDao(this);
    }

    @Override
    protected void setListeners() {
        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        clearAddressIcon.setOnClickListener(this);
        clearTelIcon.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        refreshView.setOnRefreshListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher2(this));
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        telEdit.addTextChangedListener(new TelTextWatcher2(this));
        telEdit.setOnFocusChangeListener(new TelFocusListener(this));
        addressEdit.addTextChangedListener(new AddressTextWatcher2(this));
        addressEdit.setOnFocusChangeListener(new AddressFocusListener(this));
    }

    @Override
    protected void initData() {
        showLoading("");
        // Uses the stored numbers only when there is at least one and the last update is less than
        // AlarmManager.INTERVAL_DAY (86,400,000 ms) old. An update 3 hours ago (10,800,000 ms)
        // posts message 0; an empty store or a 25-hour-old stamp fetches again.
        if (phoneDao.countTels() > 0 && (System.currentTimeMillis() - DbInfoPrefs.getCommonTelTime(this) < AlarmManager.INTERVAL_DAY)) {
            handler.sendEmptyMessage(0);
        } else {
            Map<String, String> param = new HashMap<String, String>();
            // The community id here comes from the community object, unlike submitRepair, which
            // reads UserPrefs.getCommunityId.
            param.put("community_id", "" + UserPrefs.getCommunity(context).getCommunityId());
            GetRequest getRequest = new GetRequest(this, "http://api.community.example/?c=phones", new PhoneLoadListener(this), new PhoneLoadErrorListener(this), param);
            requestQueue.add(getRequest);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back:
                // Hides the soft keyboard before finishing so it does not stay up over the
                // previous screen.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.btn_repair_commit:
                if (validateForm()) {
                    // The event is recorded only when the form passes, and before the request is
                    // sent.
                    recordEvent("A00406");
                    submitRepair();
                }
                break;
            case R.id.iv_delete_all_repair_name:
                // Each of the three clear icons empties one field; the message field has no clear
                // icon.
                nameEdit.setText("");
                break;
            case R.id.iv_delete_all_repair_tel:
                telEdit.setText("");
                break;
            case R.id.iv_delete_all_repair_address:
                addressEdit.setText("");
                break;
            default:
                // Any other clicked view is taken to be a phone row whose tag is a String.
                // ACTION_DIAL opens the dialer with tel:<number> filled in and does not place the
                // call.
                String tag = (String) view.getTag();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tag));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Same GET as initData but with the refresh listeners, no loading dialog and no one-day
        // cache check, so a pull always fetches again.
        recordEvent("A00405");
        Map<String, String> param = new HashMap<String, String>();
        param.put("community_id", "" + UserPrefs.getCommunity(context).getCommunityId());
        GetRequest getRequest = new GetRequest(this, "http://api.community.example/?c=phones", new PhoneRefreshListener(this), new PhoneRefreshErrorListener(this), param);
        requestQueue.add(getRequest);
    }

    @Override
    protected Context getContext() {
        return this;
    }
}
