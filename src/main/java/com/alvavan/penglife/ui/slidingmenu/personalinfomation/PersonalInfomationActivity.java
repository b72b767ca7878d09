/*
 * Shows the signed-in user's profile and opens an edit screen for each field. showUserInfo fills
 * the views from the user and community cached in UserPrefs, and onResume calls it, so values
 * saved by the edit screens appear on return. initData also requests fresh data, whose listener
 * saves it and calls showUserInfo again. The avatar flow runs through request codes: 0 is camera
 * capture, 1 is a gallery pick and 2 is the crop, after which the cropped file is shown and passed
 * to AvatarUploadTask.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.account.SelectNearCommunityActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.HeadIconDialog;
import com.alvavan.penglife.view.HeadIconSelectListener;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

@UseVolley
public class PersonalInfomationActivity extends BaseActivity implements HeadIconSelectListener {
	
	private static final String TAG = PersonalInfomationActivity.class.getSimpleName();
	
	private LinearLayout titleBackLayout;
	private LinearLayout headIconLayout;
	private LinearLayout nickNameLayout;
	private LinearLayout sexLayout;
	private LinearLayout communityLayout;
	private LinearLayout personalIntroLayout;
	private LinearLayout birthdayLayout;
	private LinearLayout emailLayout;
	private LinearLayout qqLayout;
	
	
	ImageView headIconView;
	private TextView nickNameView;
	private TextView sexView;
	private TextView communityNameView;
	private TextView personalIntroView;
	private TextView birthdayView;
	private TextView emailView;
	private TextView qqView;
	private TextView accountView;
	private TextView registTimeView;
	
	/**
	 * Package-visible because PersonalInfomationResponseListener copies userName, pwd and token
	 * from it. It stays null until showUserInfo first runs.
	 */
	UserInfo user;
	private CommunityInfoForSelect community;
	
	/**
	 * Directory under the app's external cache, created in setupContentView. Camera shots and crop
	 * outputs are written here.
	 */
	private File cameraCacheDir;
	/**
	 * File Uri shared by the avatar steps: the camera writes to it, the crop writes to it, and
	 * request code 2 displays and uploads it. A gallery pick replaces it with a new file.
	 */
	private Uri captureUri;
	
	DisplayImageOptions displayOptions;
	
	
	/**
     * 对图片进行裁剪
     * @param contentUri 需要裁剪图片的地址
     * @param outputUri 裁剪结果的存放地址
     * @param outputX 裁剪框宽度
     * @param outputY 裁剪框高度
     */
    private void cropImage(Uri contentUri, Uri outputUri, int outputX, int outputY) {
    	// The result returns to onActivityResult as request code 2. aspectX and aspectY of 1 force
    	// a square. return-data false makes the crop write to outputUri instead of putting a
    	// bitmap in the result Intent. For a camera shot, input and output are the same file, so
    	// it is overwritten in place.
    	Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(contentUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 2);
    }
    
    
    /**
     * Needs findViews and buildDisplayOptions to have run first. The cached user and community are
     * re-read on every call, so the user field matches what was last saved.
     */
    final void showUserInfo() {
    	user = UserPrefs.getUser(context);
    	community = UserPrefs.getCommunity(context);
    	
    	ImageLoader.getInstance().displayImage(user.getHeadIcon(), headIconView, displayOptions);
    	accountView.setText(user.getUserName());
    	nickNameView.setText(user.getName());
    	// 1 shows 男 and 2 shows 女; any other value, such as 0, leaves the field blank.
    	if(user.getSex() == 1) {
    		sexView.setText("男");
    	} else if(user.getSex() == 2){
    		sexView.setText("女");
    	} else {
    		sexView.setText("");
    	}
    	
    	// The stored birthday and registration time go through Long.valueOf and are formatted as
    	// year-month-day by AppUtils.formatDate.
    	birthdayView.setText(AppUtils.formatDate(Long.valueOf(user.getBirthday()), "yyyy-MM-dd"));
    	communityNameView.setText(community.getName());
    	qqView.setText(user.getQq());
    	emailView.setText(user.getEmail());
    	personalIntroView.setText(user.getIntro());
    	registTimeView.setText(AppUtils.formatDate(Long.valueOf(user.getRegistTime()), "yyyy-MM-dd"));
    }
    
    private void requestUserInfo() {
    	// The request sends no parameters. Replies go to PersonalInfomationResponseListener, which
    	// saves and redraws; failures go to PersonalInfomationErrorListener.
    	HashMap<String, String> params = new HashMap<String, String>();
    	
    	GetRequest request = new GetRequest(context, 
    			"http://api.community.example/?c=users", 
    			new PersonalInfomationResponseListener(this), 
    			new PersonalInfomationErrorListener(this),
    			params);
    	requestQueue.add(request);
    }
	
    private Uri createImageFileUri() {
		// The name is the current time to the second, so picks made in different seconds get
		// separate files.
		String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance()) + ".jpg";
		return Uri.fromFile(new File(cameraCacheDir, filename));
    }
	
	private void buildDisplayOptions() {
    	// The default head icon is shown while loading, for an empty Uri and on failure. Loaded
    	// images are cached in memory and on disc.
    	displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_normal_headicon)
        	.showImageForEmptyUri(R.drawable.user_normal_headicon)
        	.showImageOnFail(R.drawable.user_normal_headicon)
        	.imageScaleType(ImageScaleType.EXACTLY)
        	.cacheInMemory(true)
        	.cacheOnDisc(true)
        	.build();
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_personal_infomation);
		
		// mkdirs creates the whole path when it is missing, so camera and crop files have
		// somewhere to go.
		cameraCacheDir = new File(getExternalCacheDir().getPath() + "/CameraCache");
		if(!cameraCacheDir.exists()) {
			Logger.d(TAG, "cameraPicCacheDir no exists");
			cameraCacheDir.mkdirs();
		}
		
		buildDisplayOptions();
	}
	
	@Override
	public void onHeadIconSourceSelected(int sourceType) {
		// 0 opens the camera, 1 the gallery picker, and 2 only records an event; any other value
		// does nothing.
		if(sourceType == 0) {
			recordEvent("A01102");
			Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance()) + ".jpg";
			// captureUri is set before launch because the camera writes the full image to
			// EXTRA_OUTPUT and request code 0 crops that same file.
			captureUri = Uri.fromFile(new File(cameraCacheDir, filename));
			cameraIntent.putExtra("orientation", 0);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(cameraIntent, 0);
		} else if(sourceType == 1) {
			recordEvent("A01103");
			// The picked image returns as a content Uri under request code 1.
			Intent photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(photoPickIntent, 1);
		} else if(sourceType == 2) {
			recordEvent("A01104");
		}
	}
	
	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		headIconLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_headicon);
    	nickNameLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_nickname);
    	sexLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_sex);
    	communityLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_community);
    	personalIntroLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_personal_intro);
    	birthdayLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_birthday);
    	emailLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_email);
    	qqLayout = (LinearLayout) findViewById(R.id.ll_personal_infomation_qq);
    	
    	
    	headIconView = (ImageView) findViewById(R.id.iv_personal_infomation_headicon);
    	accountView = (TextView) findViewById(R.id.tv_personal_infomation_account);
		nickNameView = (TextView) findViewById(R.id.tv_personal_infomation_nickname);
		sexView = (TextView) findViewById(R.id.tv_personal_infomation_sex);
		communityNameView = (TextView) findViewById(R.id.tv_personal_infomation_community_name);
		personalIntroView = (TextView) findViewById(R.id.tv_personal_infomation_personal_intro);
		birthdayView = (TextView) findViewById(R.id.tv_personal_infomation_birthday);
		emailView = (TextView) findViewById(R.id.tv_personal_infomation_email);
		qqView = (TextView) findViewById(R.id.tv_personal_infomation_qq);
		registTimeView = (TextView) findViewById(R.id.tv_personal_infomation_regist_time);
		
	}

	@Override
	protected void setListeners() {
		
		// All rows and the back button route to onClick, which branches on the view id.
		headIconLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		personalIntroLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Network refresh; until it answers, the screen shows the values cached in UserPrefs.
		requestUserInfo();
	}

	@Override
	protected Context getContext() {
		return this;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		
		switch (requestCode) {
		case 0:
			// There is no intent check here, because with EXTRA_OUTPUT set a camera app may return
			// a null Intent while the image is already in captureUri. The 200 by 200 size makes a
			// square avatar.
			if(resultCode == Activity.RESULT_OK) {
				cropImage(captureUri, captureUri, 200, 200);
			}
			break;
		case 1:
			if(resultCode == Activity.RESULT_OK && intent != null) {
				Uri uri = intent.getData();
				
				String[] filePathColumn={MediaStore.Images.Media.DATA};
				// Turns the picked content Uri into a file path through the DATA column; the crop
				// is fed a file Uri built from that path, or the picked Uri itself when the provider
				// gives no cursor, no row or no path (e.g. a cloud picker).
				Cursor cursor=getContentResolver().query(uri, filePathColumn, null, null, null);
				String path=null;
				if (cursor != null) {
					int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0) {
						path=cursor.getString(columnIndex);
					}
					cursor.close();
				}
				
				// The crop writes to a new file in cameraCacheDir. That file is assigned to
				// captureUri inside the call so request code 2 finds it, and the picked original
				// is left untouched.
				cropImage(path == null ? uri : Uri.fromFile(new File(path)), captureUri = createImageFileUri(), 200, 200);
			}
			break;
		case 2:
			if(resultCode == Activity.RESULT_OK && intent != null) {
				// The cropped file is shown at once, then handed with this activity to
				// AvatarUploadTask.
				headIconView.setImageURI(captureUri);
				
				new AvatarUploadTask(this).execute(captureUri);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		case R.id.ll_personal_infomation_headicon:
			recordEvent("A01101");
			// This activity is the dialog's select listener, so the choice comes back to
			// onHeadIconSourceSelected.
			new HeadIconDialog(context).showAtBottom(getScreenWidth()).setSelectListener(this).show();
			break;
		case R.id.ll_personal_infomation_nickname:
			// Each row records its own event code before launching its edit screen. Those screens
			// save through UserPrefs and finish, and onResume redraws from that store.
			recordEvent("A01106");
			startActivity(new Intent(context, ModifyNickNameActivity.class));
			break;
		case R.id.ll_personal_infomation_sex:
			recordEvent("A01108");
			startActivity(new Intent(context, ModifySexActivity.class));
			break;
		case R.id.ll_personal_infomation_community:
			recordEvent("A01118");
			startActivity(new Intent(context, SelectNearCommunityActivity.class));
			break;
		case R.id.ll_personal_infomation_personal_intro:
			recordEvent("A01110");
			startActivity(new Intent(context, ModifyIntroActivity.class));
			break;
		case R.id.ll_personal_infomation_birthday:
			recordEvent("A01112");
			startActivity(new Intent(context, ModifyBirthdayActivity.class));
			break;
		case R.id.ll_personal_infomation_email:
			recordEvent("A01114");
			startActivity(new Intent(context, ModifyEmailActivity.class));
			break;
		case R.id.ll_personal_infomation_qq:
			recordEvent("A01116");
			startActivity(new Intent(context, ModifyQQActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading here rather than once at creation keeps the screen in step with whatever was
		// stored while it was hidden.
		showUserInfo();
	}
}
