/*
 * Builds and sends a property repair request from a form: name, tel, mobile, address, remark,
 * repair type, part, appointment and up to three photos. On start it loads common phone numbers
 * (from the local database when a recent copy exists), the user's house details and the
 * community's repair parts over the network, and listener objects that hold this activity handle
 * each answer. Picked or captured photos start uploading in the background right away;
 * uploadedUrls maps each local path to its uploaded URL, and pendingPaths holds the paths that
 * have none yet. Submitting checks the form, then either uploads what is still pending or sends
 * the request at once.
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
import com.alvavan.penglife.model.RepairPart;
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
import com.alvavan.penglife.view.RepairTimeDialog;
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
 * 物业报修
 */
@UseVolley
public class ElifeRepairActivity extends BaseActivity implements AdapterView.OnItemClickListener, HeadIconSelectListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    //部位列表
    List<RepairPart> partList = new ArrayList<RepairPart>();
    EditText nameEdit, telEdit, mobileEdit, addressEdit;
    ImageView deleteAddressIcon;
    ImageView deleteTelIcon;
    ImageView deleteNameIcon;
    ImageView deleteMobileIcon;
    PullToRefreshScrollView refreshScroll;

    File compressCacheDir;
    /**
     * Keyed by local image path. A path with no entry counts as pending in collectPendingImages,
     * and submitRepair sends only the URLs found here.
     */
    HashMap<String, String> uploadedUrls = new HashMap<String, String>();
    TelDao dbHelper;

    private static final String TAG = ElifeRepairActivity.class.getSimpleName();

    private LinearLayout  titleBackLayout;
    private Button commitButton;

    private File cameraCacheDir;

    private TextView timeText, dateText, partText, typeText;

    private LinearLayout phoneNumbersLayout,historyLayout,partLayout,typeLayout,timeLayout;

    private EditText remarkEdit;
    private RepairPart selectedPart;
    private String repairType;
    private String[] repairTypes = {"个人报修","公共报修"};


    /**
     * initData sends message 0 to this handler when the cached phone list is used instead of a
     * network fetch.
     */
    Handler handler = new RepairHandler(this);

    LocalImageLoader imageLoader;
    private RepairImageAdapter picAdapter;

    private MyGridView picGrid;
    /**
     * Images shown in the grid, in display order. A camera capture appends to it, and a
     * PictureSelectActivity result replaces it as a whole; onItemClick offers to add more only
     * while it holds fewer than 3.
     */
    List<ImageInfo> picList = new ArrayList<ImageInfo>();

    /**
     * Width of one grid cell: screen width minus both side margins and two 10dp gaps, split over 3
     * columns; e.g. 1080px screen, 30px margins, 10dp = 30px gives (1080 - 60 - 60) / 3 = 320px.
     */
    int picSize;

    private Uri cameraUri;

    File cacheDir;

    /**
     * Rebuilt by collectPendingImages; hasPendingImages reads it to decide between uploading first
     * and submitting directly.
     */
    Set<String> pendingPaths = new HashSet<String>();

    /**
     * Set when 提交 starts the type 1 uploads; the upload answer that empties pendingPaths, of
     * either type, then sends the repair once.
     */
    boolean submitAfterUpload;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_elife_repair);
        // initAll runs after the layout is set, so the camera and compression cache folders exist
        // before any photo is taken.
        initAll();
    }

    private void initAll() {
        //缓存目录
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

        // Root of the external cache, the parent of both folders made above.
        cacheDir = new File(getExternalCacheDir().getPath());
    }

    /**
     * Fills the contact fields from a HouseInfo and hides their clear icons. The address is the
     * community name joined directly to the build floors, with no separator.
     */
    void fillHouseInfo(HouseInfo houseInfo) {
        nameEdit.setText(houseInfo.getHouseHolder());
        deleteNameIcon.setVisibility(View.INVISIBLE);
        mobileEdit.setText(houseInfo.getHouseHolderPhone());
        deleteMobileIcon.setVisibility(View.INVISIBLE);
        addressEdit.setText(houseInfo.getCommunityName() + houseInfo.getBuildFloors());
        deleteAddressIcon.setVisibility(View.INVISIBLE);
    }

    private void loadRepairParts() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The repair parts requested are those of the user's current community.
        parameters.put("community_id", UserPrefs.getCommunity(context).getCommunityId()+"");
        GetRequest getRequest = new GetRequest(this, "http://api.service.example/?c=parts", new RepairPartsListener(this),
                new RepairPartsErrorListener(this), parameters);
        // Each of the three loads in initData calls showLoading on its own.
        showLoading("");
        requestQueue.add(getRequest);
    }

    final void refreshTelList() {
        // Old rows are removed first, so calling this again rebuilds the list instead of appending
        // to it.
        phoneNumbersLayout.removeAllViews();
        // 常用电话数据
        List<CommonTelInfo> list = dbHelper.queryByType(2);
        if (list.size() == 0) {
            phoneNumbersLayout.setVisibility(View.GONE);
        } else {
            phoneNumbersLayout.setVisibility(View.VISIBLE);
            for (CommonTelInfo info : list) {
                View view = View.inflate(this, R.layout.repair_complain_tel_item, null);
                TextView nameText = (TextView) view.findViewById(R.id.tv_common_tel_name);
                nameText.setText(info.getName());
                TextView annotationText = (TextView) view.findViewById(R.id.tv_common_tel_annotation);
                annotationText.setText(info.getAnnotation());
                TextView telNumText = (TextView) view.findViewById(R.id.tv_common_tel_num);
                telNumText.setText(info.getTelNum());
                // The number kept as the row's tag is read back in onClick's default branch, which
                // opens the dialer with it.
                view.setTag(info.getTelNum());
                view.setOnClickListener(this);
                phoneNumbersLayout.addView(view);
            }
            phoneNumbersLayout.invalidate();
        }
    }

    /**
     * 设置时间
     *
     * @param date
     */
    final void setAppointment(String date, String time) {
        // submitRepair later joins these two texts with "-" into the appointment parameter.
        dateText.setText(date);
        timeText.setText(time);
    }

    /**
     * 选择部位
     *
     * @param position
     */
    private void selectPart(int position) {
        // Position indexes partList directly. This works because onClick builds the dialog's names
        // in the same order as partList.
        selectedPart = partList.get(position);
        partText.setText(selectedPart.getPartName());
    }

    /**
     * Package-level static bridges let the listener objects reach the private select methods.
     */
    static void onRepairTypeSelected(ElifeRepairActivity activity, int position) {
        activity.selectRepairType(position);
    }

    static void onPartSelected(ElifeRepairActivity activity, int position) {
        activity.selectPart(position);
    }

    private void selectRepairType(int position) {
        // Position 0 (个人报修) sends type "2" and any other position sends "6". The label comes from
        // repairTypes[position], so only 0 or 1 are valid.
        if (position == 0) {
            repairType = "2";
            Logger.info("选择个人报修");
        } else {
            repairType = "6";
            Logger.info("选择公共报修");
        }
        typeText.setText(repairTypes[position]);
    }

    private void collectPendingImages() {
        // Starts empty each time, then takes every listed path that has no uploaded URL. A path
        // listed twice counts once, because this is a set.
        pendingPaths.clear();
        for (ImageInfo imageInfo : picList) {
            String path = imageInfo.imagePath;
            if (uploadedUrls.get(path) == null) {
                pendingPaths.add(path);
            }
        }
    }

    final boolean hasPendingImages() {
        // Reflects pendingPaths as last filled; it does not look at picList itself.
        return pendingPaths.size() != 0;
    }

    /**
     * Type 0 starts uploads in the background right after images are picked. Type 1 is used on
     * submit and also shows the loading view. The paths go to AsyncTask's shared thread pool, so
     * the uploads run in parallel. The second task argument passes the mode on.
     */
    private void uploadPendingImages(int type) {
        if (type == 0) {
            // Mode 0 starts one task per pending path. Paths that already have a URL were left out
            // by collectPendingImages, so picking again does not upload them a second time.
            if (hasPendingImages()) {
                for (String path : pendingPaths) {
                    PhotoUploadTask photoUploadTask = new PhotoUploadTask(this);
                    photoUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, "0");
                }
            }
        } else if (1 == type) {
            if (hasPendingImages()) {
                showLoading("");
                // The flag is set before any task starts, so whichever upload finishes first
                // already sees it. In mode 1 with nothing pending, the method does nothing;
                // onClick calls it only when something is pending.
                submitAfterUpload = true;
                for (String path : pendingPaths) {
                    PhotoUploadTask photoUploadTask = new PhotoUploadTask(this);
                    photoUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, "1");
                }
            }
        }
    }


    final void submitRepair() {
        // URLs are collected in picList order, and images still without a URL are left out of the
        // request.
        List<String> imageUrlList = new ArrayList<String>();
        for (ImageInfo imageInfo : picList) {
            String path = imageInfo.imagePath;
            String url = uploadedUrls.get(path);
            if (url != null) {
                imageUrlList.add(url);
            }
        }

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("community_id", UserPrefs.getCommunityId(context) + "");
        parameters.put("type", repairType);
        parameters.put("name", nameEdit.getText().toString().trim());
        // The "phone" parameter takes the tel field, and "telphone" takes the mobile field.
        parameters.put("phone", telEdit.getText().toString().trim());
        parameters.put("object", addressEdit.getText().toString().trim());
        parameters.put("content", remarkEdit.getText().toString().trim());
        // part_id is sent only when a part was chosen; without one the key is absent.
        if (selectedPart != null) {
            parameters.put("part_id", selectedPart.getId() + "");
        }
        parameters.put("telphone", mobileEdit.getText().toString().trim());
        // The appointment is the date text, "-", then the time text, e.g. date D and time T become
        // "D-T".
        parameters.put("appointment", dateText.getText().toString().trim() + "-" + timeText.getText().toString().trim());
        if (imageUrlList.size() != 0) {
            // Sent as a JSON array string such as ["u1","u2"], and only when at least one URL
            // exists.
            parameters.put("pics", JSONObject.toJSONString(imageUrlList));
        }
        PostRequest postRequest = new PostRequest(this, "https://api.service.example/?c=suggestions", new RepairSubmitListener(this), new RepairSubmitErrorListener(this), parameters);
        showLoading("提交中...");
        requestQueue.add(postRequest);
    }

    @Override
    protected void findViews() {
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        commitButton = (Button) findViewById(R.id.btn_repair_commit);


        phoneNumbersLayout = (LinearLayout) findViewById(R.id.ll_repair_phone_numbers);
        historyLayout = (LinearLayout) findViewById(R.id.ll_repair_title_history);
        partLayout = (LinearLayout) findViewById(R.id.ll_repair_part);
        typeLayout = (LinearLayout) findViewById(R.id.ll_repair_type);
        timeLayout = (LinearLayout) findViewById(R.id.ll_repair_select_time);

        typeText = (TextView) findViewById(R.id.tv_repair_type);
        partText = (TextView) findViewById(R.id.tv_repair_part);
        dateText = (TextView) findViewById(R.id.tv_repair_date);
        timeText = (TextView) findViewById(R.id.tv_repair_time);

        nameEdit = (EditText) findViewById(R.id.et_repair_commit_name);
        telEdit = (EditText) findViewById(R.id.et_repair_commit_tel);
        mobileEdit = (EditText) findViewById(R.id.et_repair_commit_mobile);
        addressEdit = (EditText) findViewById(R.id.et_repair_commit_address);
        remarkEdit = (EditText) findViewById(R.id.et_repair_commit_msg);

        deleteAddressIcon = (ImageView)findViewById(R.id.iv_delete_all_repair_address);
        deleteTelIcon = (ImageView)findViewById(R.id.iv_delete_all_repair_tel);
        deleteMobileIcon = (ImageView)findViewById(R.id.iv_delete_all_repair_mobile);
        deleteNameIcon = (ImageView)findViewById(R.id.iv_delete_all_repair_name);
        refreshScroll = (PullToRefreshScrollView) findViewById(R.id.ptrs_repair);
        picGrid = (MyGridView) findViewById(R.id.gv_repair_add_pic);

        picSize = (int) (((getScreenWidth() - 2 * getResources().getDimension(R.dimen.general_page_margin_sides) - AppUtils.dpToPx(context, 10) * 2) / 3));


        imageLoader = new LocalImageLoader(context, AppUtils.dpToPx(context, 100), AppUtils.dpToPx(context, 100));
        picAdapter = new RepairImageAdapter(this);
        // The tel database helper must exist before initData, which counts and queries it.
        dbHelper = new TelDao(this);

        // Sets personal repair as the default, so repairType is not null when the form is
        // submitted without opening the type dialog.
        selectRepairType(0);
    }

    @Override
    protected void setListeners() {
        // The activity is the click listener for every view here, as well as for the phone rows;
        // onClick tells them apart by view id.
        commitButton.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        deleteAddressIcon.setOnClickListener(this);
        deleteTelIcon.setOnClickListener(this);
        deleteNameIcon.setOnClickListener(this);
        deleteMobileIcon.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        refreshScroll.setOnRefreshListener(this);
        picGrid.setOnItemClickListener(this);
        picGrid.setAdapter(picAdapter);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new RepairNameFocusListener(this));
        telEdit.addTextChangedListener(new TelTextWatcher(this));
        telEdit.setOnFocusChangeListener(new RepairPhoneFocusListener(this));
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        mobileEdit.setOnFocusChangeListener(new RepairMobileFocusListener(this));
        addressEdit.addTextChangedListener(new AddressTextWatcher(this));
        addressEdit.setOnFocusChangeListener(new RepairAddressFocusListener(this));
    }

    @Override
    protected void initData() {
        // The cache is used when it holds at least one number and was fetched less than a day ago
        // (INTERVAL_DAY, 86,400,000 ms). E.g. fetched 10 hours ago, it is used; fetched 25 hours
        // ago or an empty table, it is fetched again.
        if (dbHelper.countTels() > 0
                && System.currentTimeMillis() - DbInfoPrefs.getCommonTelTime(this) < AlarmManager.INTERVAL_DAY) {
            handler.sendEmptyMessage(0);
        } else {
            showLoading("");
            HashMap<String, String> parameters = new HashMap<String, String>();
            //获取社区id
            parameters.put("community_id", UserPrefs.getCommunity(context).getCommunityId()+"");
            GetRequest getRequest = new GetRequest(this, "http://api.service.example/?c=phones", new RepairTelListListener(this), new RepairTelListErrorListener(this), parameters);
            requestQueue.add(getRequest);
        }

        // These two requests run whichever way the phone list was obtained.
        loadCommunity();
        loadRepairParts();
    }

    /**
     * 获得报修地址
     */
    private void loadCommunity() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // Asks for the certified community details, which provide the default contact and address.
        parameters.put("name","community");
        GetRequest getRequest = new GetRequest(context, "http://api.service.example/?c=certified", new RepairHouseListener(this),
                new RepairHouseErrorListener(this), parameters);
        showLoading("");
        requestQueue.add(getRequest);
    }

    @Override
    protected Context getContext() {
        return ElifeRepairActivity.this;
    }

    /**
     * Keeps cameraUri when the activity is recreated while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture target saved in onSaveInstanceState, which onActivityResult case 0
        // reads.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture or selection, changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Relies on cameraUri set before the capture was started; onRestoreInstanceState
                    // brings it back if the activity was recreated in between.
                    Logger.info(cameraUri.getPath() + "***");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.imagePath = cameraUri.getPath();
                    picList.add(imageInfo);
                    pendingPaths.clear();
                    picAdapter.notifyDataSetChanged();
                    // Recomputing and uploading after each change starts uploads only for new
                    // paths; paths already in uploadedUrls are skipped.
                    collectPendingImages();
                    uploadPendingImages(0);
                    break;
                case 1:
                    // The picture activity returns the whole list, possibly with images removed in
                    // preview, so it replaces picList instead of being merged in. A missing extra
                    // leaves the list as it was.
                    List<ImageInfo> newList = (List<ImageInfo>) data.getSerializableExtra("img_list");
                    if (newList != null) {
                        picList.clear();
                        pendingPaths.clear();
                        picList.addAll(newList);
                        picAdapter.notifyDataSetChanged();
                        collectPendingImages();
                        uploadPendingImages(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_title_back:
                InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // The window's own token works whether or not a view holds focus.
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.btn_repair_commit:
                // Nothing is sent unless validateForm passes. Its failure path shows its own
                // toast.
                if (validateForm()) {
                    recordEvent("A00406");
                    // pendingPaths holds what was left when the images last changed. If any
                    // remain, they are uploaded first and the request follows the uploads;
                    // otherwise it is sent at once.
                    if (hasPendingImages()) {
                        uploadPendingImages(1);
                    } else {
                        submitRepair();
                    }
                }
                break;
            case R.id.ll_repair_title_history:
                startActivity(new Intent(context, ElifeRepairHistoryListActivity.class));
                break;
            case R.id.ll_repair_type:
                new GeneralListDialog(context)
                        .setItems(repairTypes)
                        .setOnItemSelectedListener(new RepairTypeSelectListener(this), 0)
                        .show();
                break;
            case R.id.iv_delete_all_repair_name:
                nameEdit.setText("");
                break;
            case R.id.iv_delete_all_repair_mobile:
                mobileEdit.setText("");
                break;
            case R.id.iv_delete_all_repair_tel:
                telEdit.setText("");
                break;
            case R.id.iv_delete_all_repair_address:
                addressEdit.setText("");
                break;
            case R.id.ll_repair_part:
                // Empty until the parts request has answered with data, so the dialog cannot open
                // with no choices.
                if (partList.size() == 0) {
                    showToast("没有报修部位");
                } else {
                    String[] parts = new String[partList.size()];
                    for (int i = 0; i < partList.size(); i++) {
                        parts[i] = partList.get(i).getPartName();
                    }
                    new GeneralListDialog(context).setItems(parts).setOnItemSelectedListener(new RepairPartSelectListener(this), 0).show();
                }
                break;
            case R.id.ll_repair_select_time:
                new RepairTimeDialog(context).setOnTimeSelectedListener(new RepairDialogCallback(this)).show();
                break;
            default:
                // Only the phone rows built in refreshTelList reach this branch; each carries its
                // number as a String tag.
                String telNum = (String) v.getTag();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum)));
                break;
        }
    }

    private boolean validateForm() {
        boolean result = false;
        // Checks run in order, and only the first failure's toast is shown. Name, mobile and
        // address are required; the tel field is not.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("您还没有填写姓名");
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            showToast("您还没有填写移动电话");
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            showToast("您还没有填写报修地址");
        } else {
            String remarkStr = remarkEdit.getText().toString().trim();
            // Beyond the contact fields, at least one of these is needed: a picture, a remark, or
            // a chosen part with a name. E.g. with no picture, an empty remark and no part chosen,
            // "请补充报修内容" is shown and the form fails.
            if (picList.size() == 0 && TextUtils.isEmpty(remarkStr) && (selectedPart == null || TextUtils.isEmpty(selectedPart.getPartName()))) {
                showToast("请补充报修内容");
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader and drops the field once the activity is destroyed.
        imageLoader.release();
        imageLoader = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position just past the last image opens the source dialog, but only while fewer than
        // 3 images exist. E.g. with 2 images, tapping position 2 opens the dialog; with 3 images,
        // any tap opens the preview at that index.
        if (position == picList.size() && picList.size() < 3) {
            recordEvent("A00502");
            new HeadIconDialog(context).showAtBottom(getScreenWidth()).setSelectListener(this).show();
        } else {
            recordEvent("A00509");
            Intent intent = new Intent(this, PictureSelectActivity.class);
            intent.putExtra("img_list", (Serializable) picList);
            intent.putExtra("touch_index", position);
            intent.putExtra("cover",false);
            intent.setAction("preview");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-to-refresh always fetches the phone list from the network, ignoring the one-day
        // cache used in initData.
        recordEvent("A00405");
        HashMap<String, String> parameters = new HashMap<String, String>();

        //获取社区id
        parameters.put("community_id", UserPrefs.getCommunity(context).getCommunityId()+"");
        GetRequest getRequest = new GetRequest(this, "http://api.service.example/?c=phones", new RepairRefreshSuccessListener(this), new RepairRefreshErrorListener(this), parameters);
        requestQueue.add(getRequest);
    }

    @Override
    public void onHeadIconSourceSelected(int type) {
        // Source 0 takes a photo, 1 opens the gallery picker limited to 3 images, and 2 only
        // records an event.
        switch (type) {
            case 0:
                recordEvent("A00503");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // HH is the 24-hour clock, so two captures 12 hours apart get their own file names.
                String name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance()) + ".jpg";
                // cameraUri must be set before the capture starts, because onActivityResult reads
                // the saved file from it rather than from the returned intent.
                cameraUri = Uri.fromFile(new File(cameraCacheDir, name));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, 0);
                break;
            case 1:
                recordEvent("A00504");
                Intent selectIntent = new Intent(this, PictureSelectActivity.class);
                selectIntent.putExtra("img_list", (Serializable) picList);
                selectIntent.setAction("select");
                selectIntent.putExtra("maxNum",3);
                startActivityForResult(selectIntent, 1);
                break;
            case 2:
                recordEvent("A00505");
                break;
        }
    }
}
