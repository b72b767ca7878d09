/*
 * Lets a resident write a complaint or suggestion (name, phone, message, one of two types and up
 * to three photos), shows a list of common phone numbers and posts the form to the suggestions
 * endpoint. Setup runs through setupContentView, which creates the cache folders, then findViews,
 * setListeners and initData. Chosen photos live in picList. uploadedUrls maps a local path to its
 * uploaded URL, and pendingPaths holds the paths that still lack one. On commit, pending photos
 * are uploaded first with UploadImageTask; if none are pending, submitComplain posts at once and
 * sends each photo's URL looked up from uploadedUrls.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.LocalImageLoader;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.GeneralListDialog;
import com.alvavan.penglife.view.HeadIconDialog;
import com.alvavan.penglife.view.HeadIconSelectListener;
import com.alvavan.penglife.view.MyGridView;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 提交投诉或建议
 */
@UseVolley
public class ElifeComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        HeadIconSelectListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private static final String TAG = ElifeComplainActivity.class.getSimpleName();

    ImageView clearNameIcon, clearMobileIcon;  //清楚姓名,清除手机号
    private LinearLayout historyLayout, titleBackLayout, phoneNumbersLayout;
    private LinearLayout complainTypeLayout;    //留言类型
    private TextView complainTypeText;  //留言类型

    EditText nameEdit;  //留言人
    private EditText mobileEdit;        //手机号码
    private EditText contentEdit;       //留言内容

    private MyGridView picGridView;

    private Uri photoUri;
    private Button commitButton;

    PullToRefreshScrollView refreshScrollView;  //刷新框

    private File cameraCacheDir;            //相机缓存
    File compressCacheDir;
    File cacheDir;          //缓存

    /**
     * Keyed by local image path. refreshPendingPics reads it to find photos still to upload, and
     * submitComplain reads it to turn picList into server URLs.
     */
    HashMap<String, String> uploadedUrls = new HashMap<>();
    /**
     * initData sends it message 0 when the cached phone list is fresh enough to show without a
     * network call.
     */
    Handler handler = new ComplainHandler(this);

    LocalImageLoader imageLoader;
    /**
     * Capped at three entries by the checks in onItemClick and the maxNum extra given to the
     * picture picker.
     */
    List<ImageInfo> picList = new ArrayList<>();        //图片数据集合
    /**
     * Only valid after refreshPendingPics has run against the current picList; a Set, so a path
     * chosen twice is uploaded once.
     */
    Set<String> pendingPaths = new HashSet<>();

    TelDao phoneStore;      //公共报修电话数据对象

    private ReleaseImageAdapter picAdapter;
    /**
     * Three grid columns share the screen width after both page margins and two 10dp gaps are
     * removed. For example, with a 1080px screen, 30px margins and 10dp = 30px, the width is (1080
     * - 60 - 60) / 3 = 320px.
     */
    int itemWidth;
    /**
     * Either "1" or "5", set by selectComplainType and sent as the "type" parameter.
     */
    private String complainType;      //提交报修的类型
    /**
     * The index in this array matches the dialog position and the index passed to
     * selectComplainType.
     */
    private String[] complainTypes = {"投诉", "建议"};

    /**
     * 初始化数据
     */
    private void initAll() {

        // The camera writes into CameraCache, and onHeadIconSourceSelected builds photoUri inside
        // it. getExternalCacheDir must not return null here, or the first line throws.
        cameraCacheDir = new File(getExternalCacheDir().getPath() + "/CameraCache");
        if (!cameraCacheDir.exists()) {
            Logger.debug(TAG, "cameraPicCacheDir no exists");
            cameraCacheDir.mkdirs();
        }

        compressCacheDir = new File(getExternalCacheDir().getPath() + "/UploadCompressCache");
        if (!compressCacheDir.exists()) {
            Logger.debug(TAG, "compressCacheDir no exists");
            compressCacheDir.mkdirs();
        }

        cacheDir = new File(getExternalCacheDir().getPath());
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_elife_complain);
        initAll();
    }

    /**
     * 本页面控件与View关联
     */
    @Override
    protected void findViews() {

        // Views are looked up here, so this must run after setContentView. The
        // selectComplainType(0) call at the end relies on complainTypeText having been found
        // first.
        commitButton = (Button) findViewById(R.id.btn_repair_commit);
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        historyLayout = (LinearLayout) findViewById(R.id.ll_complain_title_history);
        phoneNumbersLayout = (LinearLayout) findViewById(R.id.ll_repair_phone_numbers);
        complainTypeLayout = (LinearLayout) findViewById(R.id.ll_complain_type);
        complainTypeText = (TextView) findViewById(R.id.tv_complain_type);
        nameEdit = (EditText) findViewById(R.id.et_complain_commit_name);
        mobileEdit = (EditText) findViewById(R.id.et_complain_commit_mobile);
        contentEdit = (EditText) findViewById(R.id.et_complain_commit_msg);

        clearMobileIcon = (ImageView) findViewById(R.id.iv_delete_all_complain_mobile);
        clearNameIcon = (ImageView) findViewById(R.id.iv_delete_all_complain_name);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_repair);
        picGridView = (MyGridView) findViewById(R.id.gv_complain_add_pic);

        // 对gridview的Item的宽度进行设置
        itemWidth = (int) ((getScreenWidth() - 2 * getResources().getDimension(R.dimen.general_page_margin_sides) -
                AppUtils.dpToPx(context, 10f) * 2) / 3); // 计算Item的宽度

        imageLoader = new LocalImageLoader(context, AppUtils.dpToPx(context, 100f),
                AppUtils.dpToPx(context, 100f));
        picAdapter = new ReleaseImageAdapter(ElifeComplainActivity.this);
        phoneStore = new TelDao(ElifeComplainActivity.this);

        // 默认选择第一项
        selectComplainType(0);
    }

    /**
     * 为相应的控件添加监听事件
     */
    @Override
    protected void setListeners() {
        // The phone rows built later in refreshPhoneList also use this activity as their click
        // listener, and onClick's default branch handles them.
        commitButton.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        complainTypeLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        clearMobileIcon.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        refreshScrollView.setOnRefreshListener(this);
        picGridView.setOnItemClickListener(this);
        picGridView.setAdapter(picAdapter);

        // 姓名富文本框监听
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new ComplainNameFocusListener(this));

        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
    }

    @Override
    protected void initData() {
        showLoading("");
        // 开始加载公共电话list数据
        // 如果本地有数据且加载时间在一天内就显示本地，否则从网络获取
        if (phoneStore.countTels() > 0 && System.currentTimeMillis() - DbInfoPrefs.getCommonTelTime(ElifeComplainActivity.this) < AlarmManager.INTERVAL_DAY) {    // 本地有数据且就在更新时间一天内显示
            // Used only when the local table has rows and the last fetch is under
            // AlarmManager.INTERVAL_DAY (24 hours) old. A fetch 23 hours ago is shown from the
            // database, while one 25 hours ago or an empty table goes to the network.
            handler.sendEmptyMessage(0);
        } else {                                            // 使用网络数据
            HashMap<String, String> params = new HashMap<>();
            params.put("community_id", UserPrefs.getCommunity(context).getCommunityId() + "");
            GetRequest request = new GetRequest(ElifeComplainActivity.this, "http://api.community.example/?c=phones", new
                    ComplainTelListListener(this), new ComplainTelListErrorListener(this), params);
            requestQueue.add(request);
        }

        // Runs in both branches, so the certified-community request is always sent alongside the
        // phone list.
        loadCertifiedCommunity();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    // 拍照期间页面可能被回收重建,保存和恢复照片的Uri
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // photoUri is the only record of where the camera was told to write, and onActivityResult
        // case 0 reads it.
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves picList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the image goes to the EXTRA_OUTPUT file, so the path comes from
                // photoUri and the returned Intent is not read.
                case 0:
                    Logger.log(photoUri.getPath() + "***");
                    ImageInfo info = new ImageInfo();
                    info.imagePath = photoUri.getPath();
                    picList.add(info);
                    pendingPaths.clear();
                    picAdapter.notifyDataSetChanged();
                    refreshPendingPics();
                    break;
                // Picker or preview result: the returned list replaces picList entirely, so
                // removals made in the picker carry over. A null list keeps the current photos.
                case 1:
                    List<ImageInfo> newList = (List<ImageInfo>) data.getSerializableExtra("img_list");
                    if (newList != null) {
                        picList.clear();
                        pendingPaths.clear();
                        picList.addAll(newList);
                        picAdapter.notifyDataSetChanged();
                        refreshPendingPics();
                    }
                    break;
            }
        }
    }

    // 判断输入
    private boolean checkInput() {
        // Fields are checked in order name, phone, message, and only the first one found empty
        // gets a toast. Text made only of spaces counts as empty after trim; the phone number's
        // format is not checked.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("您还没有填写姓名");
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            showToast("您还没有填写联系电话");
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("您还没有填写留言");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_title_back: // 返回图标点击
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.ll_complain_title_history: // 历史点击
                startActivity(new Intent(context, ElifeComplainHistoryListActivity.class));
                break;
            case R.id.ll_complain_type:
                new GeneralListDialog(context)
                        .setItems(complainTypes)
                        .setOnItemSelectedListener(new ComplainTypeSelectListener(this), 0)
                        .show();
                break;
            case R.id.iv_delete_all_complain_name:      // 一集删除所有文字
                nameEdit.setText("");
                break;
            case R.id.iv_delete_all_complain_mobile:
                mobileEdit.setText("");
                break;
            case R.id.btn_repair_commit:       // 提交报修

                // Nothing is sent unless checkInput passes. If photos still lack an uploaded URL,
                // the uploads start in mode 1 instead of posting here.
                if (checkInput()) {
                    recordEvent("A00406");
                    // 如果有照片将先提交照片
                    if (hasPendingPics()) {
                        uploadPendingPics(1);
                    } else {
                        submitComplain();
                    }
                }
                break;

            // Only the phone rows from refreshPhoneList reach this branch with a tag set, and the
            // tag holds the number that goes into the dialer.
            default:
                String phone = (String) v.getTag();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); //打开拨号界面
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after release so nothing keeps using a released loader.
        imageLoader.release();
        imageLoader = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid position just past the last photo opens the add dialog while fewer than three
        // photos are chosen. For example, with two photos, position 2 adds and position 1
        // previews. Any other position opens the preview at that index.
        if (position == picList.size() && picList.size() < 3) { // 添加
            recordEvent("A00502");
            new HeadIconDialog(context)
                    .showAtBottom(getScreenWidth())
                    .setSelectListener(this)
                    .show();
        } else {
            recordEvent("A00509");
            Intent intent = new Intent(ElifeComplainActivity.this, PictureSelectActivity.class);
            intent.putExtra("img_list", (Serializable) picList);
            intent.putExtra("touch_index", position);
            intent.putExtra("cover", false);
            intent.setAction("preview");
            ElifeComplainActivity.this.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onHeadIconSourceSelected(int which) {
        switch (which) {
            // Each shot gets a file named from the current time (yyyyMMdd_HHmmss.jpg) in
            // CameraCache. The Uri is kept in photoUri so onActivityResult can find the file.
            case 0:
                recordEvent("A00503");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                CharSequence time = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance());
                String fileName = time + ".jpg";
                photoUri = Uri.fromFile(new File(cameraCacheDir, fileName));
                cameraIntent.putExtra("orientation", 0);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, 0);
                break;
            // Picker mode passes the current list and a limit of 3, and the result comes back as
            // request code 1.
            case 1:
                recordEvent("A00504");
                Intent intent = new Intent(ElifeComplainActivity.this, PictureSelectActivity.class);
                intent.putExtra("img_list", (Serializable) picList);
                intent.setAction("select");
                intent.putExtra("maxNum", 3);
                ElifeComplainActivity.this.startActivityForResult(intent, 1);
                break;
            // Only the analytics event is recorded; no picture is chosen.
            case 2:
                recordEvent("A00505");
                break;
        }
    }

    void onComplainTypeSelected(int index) {
        selectComplainType(index);
    }

    /**
     * 选择投诉的类型
     */
    private void selectComplainType(int item) {
        // Index 0 ("投诉") maps to type "1" and any other index to "5". The label lookup that
        // follows needs item to be 0 or 1.
        if (item == 0) {    // 选择个人报修
            complainType = "1";
            Logger.log("选择个人报修");
        } else {            // 否则为公共报修
            complainType = "5";
            Logger.log("选择公共报修");
        }
        complainTypeText.setText(complainTypes[item]);
    }

    /**
     * Pull-to-refresh always asks the network and skips the one-day cache check used in initData.
     * It uses separate refresh listeners.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        recordEvent("A00405");
        HashMap<String, String> params = new HashMap<>();
        params.put("community_id", UserPrefs.getCommunity(context).getCommunityId() + "");
        GetRequest request = new GetRequest(ElifeComplainActivity.this, "http://api.community.example/?c=phones", new
                ComplainTelRefreshListener(this), new ComplainTelRefreshErrorListener(this), params);
        requestQueue.add(request);
    }

    /**
     * 用住户信息填写姓名和电话
     */
    void fillHouseInfo(HouseInfo houseInfo) {
        // setText fires the text watchers added in setListeners. Hiding the clear icons afterwards
        // makes these visibility settings the final ones.
        nameEdit.setText(houseInfo.getHouseHolder());
        clearNameIcon.setVisibility(View.INVISIBLE);
        mobileEdit.setText(houseInfo.getHouseHolderPhone());
        clearMobileIcon.setVisibility(View.INVISIBLE);
    }

    final void refreshPhoneList() {
        // Old rows are removed first so that repeated calls do not stack duplicate numbers.
        phoneNumbersLayout.removeAllViews();
        // 从数据库中获取公共电话列表
        List<CommonTelInfo> commonTelInfos = phoneStore.queryByType(1);
        // 有数据则显示
        if (commonTelInfos.size() == 0) {
            // With no type-1 numbers in the database, the whole section is hidden.
            phoneNumbersLayout.setVisibility(View.GONE);
        } else {
            phoneNumbersLayout.setVisibility(View.VISIBLE);
            for (CommonTelInfo commonTelInfo : commonTelInfos) {
                View item = View.inflate(ElifeComplainActivity.this, R.layout.repair_complain_tel_item, null);
                ((TextView) item.findViewById(R.id.tv_common_tel_name)).setText(commonTelInfo.getName());
                ((TextView) item.findViewById(R.id.tv_common_tel_annotation)).setText(commonTelInfo.getAnnotation());
                ((TextView) item.findViewById(R.id.tv_common_tel_num)).setText(commonTelInfo.getTelNum());
                // The number stored as the tag is what onClick's default branch dials.
                item.setTag(commonTelInfo.getTelNum());
                item.setOnClickListener(this);
                phoneNumbersLayout.addView(item);
            }
            phoneNumbersLayout.invalidate();
        }
    }

    final void submitComplain() {
            // 获取提交的数据
            List<String> picPaths = new ArrayList<>();
            // Builds one entry per photo in picList order. A photo with no entry in uploadedUrls
            // adds null to the list.
            for (ImageInfo i : picList) {
                picPaths.add(uploadedUrls.get(i.imagePath));
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("community_id", UserPrefs.getCommunityId(context) + "");
            params.put("type", complainType);
            params.put("name", nameEdit.getText().toString().trim());
            params.put("telephone", mobileEdit.getText().toString().trim());
            params.put("content", contentEdit.getText().toString().trim());
            // Sent as a JSON array string such as ["u1","u2"]. With no photos the "pics" key is
            // left out.
            if (picPaths.size() != 0) {
                params.put("pics", JSONObject.toJSONString(picPaths));
            }

            PostRequest request = new PostRequest(ElifeComplainActivity.this, "https://api.community.example/?c=suggestions",
                    new ComplainSubmitListener(this), new ComplainSubmitErrorListener(this), params);

            // The loading indicator is shown before the request is queued.
            showLoading("提交中...");
            requestQueue.add(request);
    }

    /**
     * Asks for the certified community; the response goes to ComplainHouseListener and
     * ComplainHouseErrorListener.
     */
    private void loadCertifiedCommunity() {

        HashMap<String, String> params = new HashMap<>();
        params.put("name", "community");
        GetRequest request = new GetRequest(context, "http://api.community.example/?c=certified",
                new ComplainHouseListener(this), new ComplainHouseErrorListener(this), params);
        showLoading("");
        requestQueue.add(request);
    }

    /**
     * Rebuilds pendingPaths from scratch. For example, with picList [a, b] and only a in
     * uploadedUrls, the result is {b}.
     */
    private void refreshPendingPics() {
        pendingPaths.clear();
        for (ImageInfo releaseImageInfo : picList) {
            String path = releaseImageInfo.imagePath;
            String uploadedUrl = uploadedUrls.get(path);
            if (uploadedUrl == null) {
                pendingPaths.add(path);
            }
        }
    }

    /**
     * Reflects the last refreshPendingPics call, not a fresh check of picList.
     */
    final boolean hasPendingPics() {
        return pendingPaths.size() != 0;
    }

    /**
     * Mode 0 starts uploads with no loading indicator and passes "0" to each task. Mode 1 shows
     * loading and passes "1". Any other mode, or an empty pending set, does nothing.
     */
    private void uploadPendingPics(int type) {
        if (type == 0) {
            if (hasPendingPics()) {
                for (String path : pendingPaths) {
                    // One task per path on the thread-pool executor, so the uploads can run in
                    // parallel.
                    new UploadImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, "0");
                }
            }
        } else if (1 == type && hasPendingPics()) {
            showLoading("");
            for (String path : pendingPaths) {
                new UploadImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, "1");
            }
        }
    }
}
