/*
 * Screen for composing a post from text, one tag and up to nine images. Images come from the
 * camera or a picker activity, go into selectedImages, and start uploading in the background as
 * soon as they are chosen; unuploadedPaths holds local paths still waiting and uploadedPaths maps
 * each uploaded path to its server path. The post button either starts the remaining uploads,
 * whose last success calls publish, or publishes at once. publish sends text, tag id, cover and
 * image paths through Volley, and the listener classes handle the reply. The activity registers on
 * the event bus to retry uploads when the network returns and unregisters in onDestroy.
 */
package com.alvavan.penglife.ui.release;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.event.NetworkStatusEvent;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.posts.TagItem;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.LocalImageLoader;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.PostTags;
import com.alvavan.penglife.view.HeadIconDialog;
import com.alvavan.penglife.view.HeadIconSelectListener;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@UseVolley
public class ReleaseMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        HeadIconSelectListener {

    static final String TAG = ReleaseMessageActivity.class.getSimpleName();

    /**
     * UI相关
     */
    private GridView imageGrid;
    private EditText contentEdit;
    private LinearLayout tagsLayout;
    private LinearLayout backLayout;
    private LinearLayout postLayout;
    private LayoutInflater inflater;
    private ImageGridAdapter imageAdapter;

    /**
     * 文件/缓存相关
     */
    private File cameraCacheDir;
    /**
     * Set by initCacheDirs and read by upload tasks for compressed copies and display cache
     * copies.
     */
    File compressCacheDir;
    File externalCacheDir;
    private Uri photoUri;
    int imageSize;
    LocalImageLoader imageLoader;
    PostsDao postsDao;

    /**
     * 上传相关
     */
    List<ImageInfo> selectedImages = new ArrayList<ImageInfo>();
    /**
     * Rebuilt by collectUnuploaded from the current selection and shrunk by each successful upload
     * task; empty means nothing is pending.
     */
    Set<String> unuploadedPaths = new HashSet<String>();
    /**
     * Entries are never removed here, so an image reselected later is not uploaded again.
     */
    HashMap<String, String> uploadedPaths = new HashMap<String, String>();

    private List<TagItem> tags = new ArrayList<TagItem>();
    /**
     * Null when no tag box is checked; publish refuses to send without a tag.
     */
    private TagItem selectedTag = null;
    private List<CheckBox> tagBoxes = new ArrayList<CheckBox>();

    @Override
    protected void findViews() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageGrid = (GridView) findViewById(R.id.gv_add_pic);
        tagsLayout = (LinearLayout) findViewById(R.id.ll_posts_tags);

        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        postLayout = (LinearLayout) findViewById(R.id.ll_page_title_post);

        contentEdit = (EditText) findViewById(R.id.et_release_content);

        imageAdapter = new ImageGridAdapter(this);

        // Tag views need the inflater and tagsLayout assigned above, so these calls must stay
        // after them.
        tags = PostTags.loadTags(context);
        addTagViews();

        // Screen width minus both side margins and two 10dp gaps, split three ways; e.g. 1080 px
        // width, 48 px margins and 30 px gaps give (1080 - 96 - 60) / 3 = 308 px per cell.
        imageSize = (int) ((getScreenWidth() - 2
                * getResources().getDimension(
                R.dimen.general_page_margin_sides) - AppUtils.dpToPx(
                context, 10) * 2) / 3f);
        imageLoader = new LocalImageLoader(context,AppUtils.dpToPx(context, 100), AppUtils.dpToPx(context, 100));

        postsDao = new PostsDao(context);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_release_message);
        // Must run before any camera capture or upload, since both read these directories.
        initCacheDirs();
        // Paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void setListeners() {
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);

        backLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcherImpl(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, leaving the selection and upload state
        // unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Camera request: the photo was written to photoUri, which is appended to the current
            // selection.
            case 0:
                Logger.log(photoUri.getPath() + "***");
                ImageInfo imgInfo = new ImageInfo();
                imgInfo.imagePath = photoUri.getPath();
                selectedImages.add(imgInfo);
                unuploadedPaths.clear();
                // Marking a cover before the refresh lets the first image show its cover label at
                // once.
                ensureCover();
                imageAdapter.notifyDataSetChanged();
                collectUnuploaded();
                // Flag 0 only uploads in the background; nothing is published.
                startUpload(0);
                break;

            // Picker request, from both selection and preview: the returned list replaces the
            // whole selection, and publish later sends only paths still in it.
            case 1:
                List<ImageInfo> tempList = (List<ImageInfo>) data
                        .getSerializableExtra("img_list");
                if (tempList != null) {
                    selectedImages.clear();
                    unuploadedPaths.clear();
                    selectedImages.addAll(tempList);
                    ensureCover();
                    imageAdapter.notifyDataSetChanged();
                    collectUnuploaded();
                    startUpload(0);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onHeadIconSourceSelected(int fromWhere) {
        switch (fromWhere) {
            case 0:// 拍照
                recordEvent("A00503");
                Intent getImageByCamera = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                String photoFileName = DateFormat
                        .format("yyyyMMdd_HHmmss", Calendar.getInstance())
                        + ".jpg";
                // Kept in a field so onActivityResult can find the file the camera wrote.
                photoUri = Uri.fromFile(new File(cameraCacheDir, photoFileName));
                getImageByCamera.putExtra("orientation", 0);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(getImageByCamera, 0);
                break;

            case 1: // 相册中选取
                recordEvent("A00504");
                Intent intent = new Intent(this, PictureSelectActivity.class);
                // Hands the current selection over so the picker starts from it.
                intent.putExtra("img_list", (Serializable) selectedImages);
                intent.setAction("select");
                startActivityForResult(intent, 1);
                break;

            case 2: // 取消
                recordEvent("A00505");
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TagItem tag = (TagItem) buttonView.getTag();
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(
                    R.color.general_title_background));
            for (CheckBox box : tagBoxes) {
                if (!buttonView.equals(box))
                    box.setChecked(false);
            }
            selectedTag = tag;
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.color_c9c9c9));
            selectedTag = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Same add-cell test as the adapter, so a tap there offers camera or album and any other
        // tap previews that image.
        if (position == selectedImages.size() && selectedImages.size() < 9) {
            recordEvent("A00502");
            HeadIconDialog dialog = new HeadIconDialog(context);
            dialog.showAtBottom(getScreenWidth()).setSelectListener(this)
                    .show();
        } else {
            recordEvent("A00509");
            Intent intent;
            intent = new Intent(ReleaseMessageActivity.this,
                    PictureSelectActivity.class);
            intent.putExtra("img_list", (Serializable) selectedImages);
            intent.putExtra("touch_index", position);
            intent.setAction("preview");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_title_back:
                confirmDiscard();
                break;

            case R.id.ll_page_title_post:
                recordEvent("A00501");
                String tagName = selectedTag == null ? "no tag" : selectedTag
                        .getTagName();
                Logger.log(tagName + "--");

                // With uploads pending, flag 1 shows loading and the last successful task
                // publishes; otherwise the post goes out now.
                if (hasUnuploaded()) {
                    Logger.log("unUPload:" + unuploadedPaths.toString());
                    recordEvent("A00506");
                    startUpload(1);
                } else {
                    Logger.log("图片都已上传:");
                    recordEvent("A00507");
                    publish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmDiscard();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 相机返回前界面可能被重建
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Lets the camera case of onActivityResult read the photo path after recreation.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.release();
        imageLoader = null;
        postsDao.close();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEventOnNetworkStatusChanged(NetworkStatusEvent event) {
        // Only status 200 counts as reconnected; pending paths are retried as background uploads
        // with flag 0.
        if (200 == event.netStatus) {
            if (hasUnuploaded()) {
                Logger.debug(TAG, "网络恢复,还有没有上传的图片,开始上传");
                startUpload(0);
            }
        }
    }

    /* 用户操作 **********************************************************************************/
    private void startUpload(int flag) {
        // Each pending path gets its own task on the shared thread pool, so uploads run in
        // parallel and finish in any order. Flag 1 also shows loading and, with nothing pending,
        // publishes directly.
        if (0 == flag) {
            String path;
            if (hasUnuploaded()) {
                for (Iterator<String> iterator = unuploadedPaths.iterator(); iterator
                        .hasNext(); ) {
                    path = iterator.next();
                    new ImageUploadTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, path, "0");
                }
            }
        } else if (1 == flag) {
            String path;
            if (hasUnuploaded()) {
                showLoading("");
                for (Iterator<String> iterator = unuploadedPaths.iterator(); iterator
                        .hasNext(); ) {
                    path = iterator.next();
                    new ImageUploadTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, path, "1");
                }
            } else {
                publish();
            }
        }
    }

    private void initCacheDirs() {
        // Camera photos and compressed upload copies go in separate subfolders of the external
        // cache; mkdirs creates missing parents.
        cameraCacheDir = new File(getExternalCacheDir().getPath()
                + "/CameraCache");
        if (!cameraCacheDir.exists()) {
            Logger.debug(TAG, "cameraPicCacheDir no exists");
            cameraCacheDir.mkdirs();
        }

        compressCacheDir = new File(getExternalCacheDir().getPath()
                + "/UploadCompressCache");
        if (!compressCacheDir.exists()) {
            Logger.debug(TAG, "compressCacheDir no exists");
            compressCacheDir.mkdirs();
        }
        // The cache root itself, where upload tasks place display cache copies.
        externalCacheDir = new File(getExternalCacheDir().getPath());
    }

    private void addTagViews() {
        // Each checkbox carries its TagItem as view tag so onCheckedChanged can read it back, and
        // tagBoxes keeps them for the uncheck loop.
        for (int i = 0; i < tags.size(); i++) {
            RelativeLayout tagLayout = (RelativeLayout) inflater.inflate(
                    R.layout.activity_release_tag, null);

            CheckBox cb = (CheckBox) tagLayout.findViewById(R.id.cb_tags);
            cb.setText(tags.get(i).getTagName());
            cb.setOnCheckedChangeListener(this);
            cb.setTag(tags.get(i));
            tagBoxes.add(cb);
            tagsLayout.addView(tagLayout);
        }
    }

    private void confirmDiscard() {
        // Closes at once only when the trimmed text is empty and no image is selected; a checked
        // tag alone does not count as content.
        if (contentEdit.getText().toString().trim().length() == 0
                && selectedImages.size() == 0) {
            finish();
        } else {
            new AlertDialog.Builder(context).setMessage("您确定要放弃发表?")
                    .setPositiveButton("确定", new ConfirmExitListener(this))
                    .setNegativeButton("取消", new CancelClickListener(this)).create()
                    .show();
        }
    }

    private void collectUnuploaded() {
        // Rebuilt from scratch: if A was uploaded and A, B, C are selected, the set becomes {B,
        // C}. Duplicate paths collapse in the set.
        unuploadedPaths.clear();
        String path;
        for (Iterator<ImageInfo> iterator = selectedImages.iterator(); iterator
                .hasNext(); ) {
            ImageInfo info = iterator.next();
            path = info.imagePath;
            if (uploadedPaths.get(path) == null) {
                unuploadedPaths.add(path);
            }
        }
    }

    final boolean hasUnuploaded() {
        return unuploadedPaths.size() == 0 ? false : true;
    }

    private void ensureCover() {
        // Marks the first image as cover only when none is marked; an empty selection or an
        // existing mark is left as is.
        boolean hasCover = false;
        for (Iterator<ImageInfo> iterator = selectedImages.iterator(); iterator
                .hasNext(); ) {
            if (iterator.next().isCover) {
                hasCover = true;
                break;
            }
        }

        if (!hasCover && selectedImages.size() != 0) {
            selectedImages.get(0).isCover = true;
        }
    }

    final void publish() {
        // Hides the loading shown by startUpload, since the last upload task calls this method
        // while it is still up.
        dismissLoading();
        String contentStr = contentEdit.getText().toString().trim();

        // Text and tag are checked before any image work; failing either shows a toast and returns
        // without sending.
        if (TextUtils.isEmpty(contentStr)) {
            showToast("您还没有填写发布内容!");
            return;
        }
        if (selectedTag == null) {
            recordEvent("A00510");
            showToast("您还没有选择标签!");
            return;
        }

        List<String> remoteImgs = new ArrayList<String>();
        String imgUrl = null;
        String coverMain = null;
        // Collects server paths in selection order, skipping images with no upload entry; the
        // cover's server path also goes separately as coverPic, which stays unset when the cover
        // has no entry.
        for (ImageInfo imageInfo : selectedImages) {
            if (imageInfo.isCover)
                coverMain = uploadedPaths.get(imageInfo.imagePath);
            imgUrl = uploadedPaths.get(imageInfo.imagePath);
            if (imgUrl != null)
                remoteImgs.add(imgUrl);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("postsTag", "" + selectedTag.getId());
        params.put("content", contentStr);
        if (coverMain != null)
            params.put("coverPic", coverMain);
        if (remoteImgs.size() != 0) {
            // pics is a JSON array string of server paths, e.g. two uploads give ["p1","p2"].
            String jsonStr = JSONObject.toJSONString(remoteImgs);
            params.put("pics", jsonStr);
        }

        PostRequest postRequest = new PostRequest(context,
                "http://api.postboard.example/?c=articles", new PostResponseListener(this),
                new PostErrorListener(this), params);

        // Loading is shown before enqueuing; both listeners hide it when the request ends.
        showLoading("发布中...");
        requestQueue.add(postRequest);
    }
}
