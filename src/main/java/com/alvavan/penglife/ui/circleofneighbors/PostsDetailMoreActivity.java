/*
 * Shows a menu over a post detail for sharing the post to QQ, Qzone, WeChat friends or timeline
 * and Weibo, reporting it, toggling its favorite state and deleting it. The post arrives as JSON
 * in the "posts" extra and is parsed in findViews, which also creates the share SDK clients and
 * probes the installed share targets. setListeners then decides which actions are shown, and
 * initData loads the favorite state and builds shareUrl, to which each share path appends its own
 * tracking query. Network actions go through the inherited requestQueue with one listener class
 * per outcome, and every close path runs through closeMenu's out animation.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.ImageCompressor;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.d;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.tauth.c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IWeiboHandler.Response so that results passed back through onNewIntent reach
 * onResponse.
 */
@UseVolley public class PostsDetailMoreActivity extends BaseActivity implements IWeiboHandler.Response {

	private static final String TAG = PostsDetailMoreActivity.class.getSimpleName();
	private Button cancelButton;
	private LinearLayout menuView;
	private LinearLayout qqShareLayout;
	private LinearLayout wxShareLayout;
	private LinearLayout wxCircleShareLayout;
	private LinearLayout weiboShareLayout;
	private LinearLayout qzoneShareLayout;
	private LinearLayout reportLayout;
	private LinearLayout favoriteLayout;
	private ImageView favoriteIcon;
	private LinearLayout deleteLayout;

	private Animation outAnimation;

	private IWeiboShareAPI weiboApi;
	private c tencentApi;

	private List<ResolveInfo> shareActivities;
	/**
	 * Each intent stays null unless resolveShareTargets found a matching activity; onClick only
	 * tests them for null to decide whether the target app is installed, and the Qzone entry tests
	 * qqIntent.
	 */
	private Intent qqIntent;
	private Intent wxIntent;
	private Intent wxCircleIntent;
	private Intent weiboIntent;
	private Intent qzoneIntent;

	private UserInfo currentUser;

	Posts posts;
	
	/**
	 * Chooses between POST and DELETE in requestFavorite and picks the icon; refreshFavoriteState
	 * sets it from the local database, and requestFavorite does not change it.
	 */
	boolean isFavorited = false;

	PostsDao favoriteDao;

	/**
	 * Assigned in initData; each share link is this URL plus a "?_st_=..." query naming the
	 * target.
	 */
	private String shareUrl;

	private b wxApi;

	/**
	 * Builds a plain-text ACTION_SEND intent aimed at one resolved activity; only its null or
	 * non-null state is read elsewhere.
	 */
	private Intent createShareIntent(String url, ResolveInfo resolveInfo) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// A post with a title shares its title; one without shares its content plus "#" plus url.
		String shareText = !TextUtils.isEmpty(posts.getTitle()) ? posts.getTitle() : posts.getContent() + "#" + url;
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);

		return intent;

	}

	/**
	 * Shrinks a bitmap until its size in KB is at most targetLength. For example, 40 KB against a
	 * target of 10 gives a ratio of 4 and a factor of 2, so each side is halved; the area is then
	 * a quarter, which lands near 10 KB. The loop repeats if the new size is still too large.
	 */
	private Bitmap compressBitmap(Bitmap bitmap, double targetLength) {

		Bitmap result = null;

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		byte[] byteArray = outStream.toByteArray();
		// Integer division truncates to whole kilobytes, so 10,751 bytes counts as 10 and already
		// meets a target of 10.
		double rawLength = byteArray.length / 1024;

		result = bitmap;

		while (rawLength > targetLength) {

			// The square root is applied because size follows area, and scaling both sides by 1/t
			// cuts the area by t squared.
			double t = rawLength / targetLength;
			t = Math.sqrt(t);
			double newWidth = result.getWidth() / t;
			double newHeight = result.getHeight() / t;

			result = scaleBitmap(result, newWidth, newHeight);

			// After the first pass, size is measured as the length of the byte array this SDK call
			// returns, not the quality-100 JPEG used above.
			byteArray = com.tencent.mm.sdk.platformtools.o.a(result, false);
			rawLength = byteArray.length / 1024;
		}

		return result;

	}

	/**
	 * Scales each axis on its own, so the aspect ratio is kept only when the two ratios match; the
	 * true flag turns on filtering when the bitmap is resampled.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

	}

	/**
	 * Finds the cover in the external cache under a base-36 hash of its URL. A missing file gives
	 * the default drawable. With compression, the image is first decoded to fit 720x1080 and then
	 * shrunk to at most 10 KB for use as a share thumbnail; a failed decode also falls back to the
	 * default.
	 */
	private Bitmap getCoverBitmap(boolean shouldCompress) {

		Bitmap bitmap = null;

		String coverPic = this.posts.getCoverPic();
		String key = AppUtils.toBase36Hash(coverPic);

		File imageFile = new File(getExternalCacheDir().getPath(), key);

		if (!imageFile.exists()) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.posts_pics_default);
		} else if (shouldCompress) {
			try {

				bitmap = ImageCompressor.decodeScaledBitmap(imageFile.getPath(), 720, 1080, true);
				bitmap = compressBitmap(bitmap, 10d);

			} catch (IOException e) {
				e.printStackTrace();
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.posts_pics_default);
			}
		} else {
			bitmap = BitmapFactory.decodeFile(imageFile.getPath());
		}
		return bitmap;
	}

	/**
	 * A scene of 1 targets the timeline and any other value targets a friend, and the URL query
	 * records which. The returned send result lets onClick close the menu only when sending
	 * succeeded.
	 */
	private boolean shareWebpageToWx(int scene) {

		WXWebpageObject webpage = new WXWebpageObject();

		if (scene == 1) {
			webpage.webpageUrl = shareUrl + "?_st_=wxTimeLine" + "&_f_=mylife_mobile_android";
		} else {
			webpage.webpageUrl = shareUrl + "?_st_=wxFriend" + "&_f_=mylife_mobile_android";
		}
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = buildShareTitle();
		msg.description = posts.getContent();
		Bitmap thumb = getCoverBitmap(true);
		msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb, true);

		// 构造一个Req
		d req = new d();
		req.a = buildTransaction("webpage");
		req.b = msg;
		req.c_3 = scene;

		return wxApi.a(req);

	}

	/**
	 * The timestamp is appended to the type, so each request gets a fresh id such as "webpage"
	 * followed by the current milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 当帖子内容很长时,分享标题：取帖子内容（帖子无标题）的前20个字符加“...” 小于20字符则取字符
	 */
	private String buildShareTitle() {
		String title = TextUtils.isEmpty(posts.getTitle()) ? posts.getContent() : posts.getTitle();
		// A 25-character content gives its first 20 characters plus "...", 23 in all; a string of
		// exactly 20 characters is kept whole.
		if (title.length() > 20) {
			title = title.substring(0, 20) + "...";
		}
		return title;
	}

	/**
	 * Same trimming as the title but at 30 characters, and always taken from the content, which
	 * must not be null.
	 */
	private String buildShareSummary() {

		String shareContent = posts.getContent();
		if (shareContent.length() > 30) {
			shareContent = shareContent.substring(0, 30) + "...";
		}
		return shareContent;
	}

	/**
	 * Builds the QQ share bundle; imageUrl is only added when the post has a cover, and the SDK
	 * reports the result to QqShareListener.
	 */
	private void shareToQq() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);// 分享类型
		String title = buildShareTitle();

		params.putString("title", title);// 分享的标题
		params.putString("summary", buildShareSummary());// 摘要
		params.putString("targetUrl", shareUrl + "?_st_=qqFriend" + "&_f_=mylife_mobile_android");// 内容地址

		if (!TextUtils.isEmpty(posts.getCoverPic())) {
			params.putString("imageUrl", posts.getCoverPic());// 分享的图片URL
		}
		params.putString("appName", getString(R.string.app_name));
		tencentApi.a(PostsDetailMoreActivity.this, params, new QqShareListener(this));
	}

	private void shareToQzone() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		String title = buildShareTitle();
		params.putString("title", title);
		params.putString("summary", buildShareSummary());
		params.putString("targetUrl", shareUrl + "?_st_=qZone" + "&_f_=mylife_mobile_android");// 内容地址

		// The cast needs getPics to return an ArrayList at runtime, otherwise it throws
		// ClassCastException.
		ArrayList<String> imageUrls = (ArrayList<String>) posts.getPics();
		params.putStringArrayList("imageUrl", imageUrls);
		tencentApi.b(PostsDetailMoreActivity.this, params, new QqShareListener(this));
		
	}

	/**
	 * Shows a toast instead of sending when the installed Weibo client can't handle API requests.
	 */
	private void shareToWeibo() {
		if (weiboApi.isWeiboAppSupportAPI()) {
			sendWeiboMessage();
		} else {
			Toast.makeText(this, "微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
		}
	}

	// 第一步，创建消息载体WeiboMessage
	private void sendWeiboMessage() {
		WeiboMessage weiboMessage = new WeiboMessage();
		// 设置要分享的文本 或者图片 或者视频或者音乐到WeiboMessage对象中
		weiboMessage.mediaObject = createWeiboObject();

		// 第二步，创建SendMessageToWeiboRequest
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The current milliseconds serve as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 第三步，发送请求SendMessageToWeiboRequest到微博客户端
		weiboApi.sendRequest(this, request);
	}

	private WebpageObject createWeiboObject() {
		// 创建多媒体对象
		WebpageObject mediaObject = new WebpageObject();
		// 设置多媒体对象标识
		mediaObject.identify = Utility.generateGUID();

		mediaObject.title = buildShareTitle();
		mediaObject.description = posts.getContent();

		// Uses the compressed cover, at most 10 KB, as the thumbnail.
		Bitmap bitmap = getCoverBitmap(true);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = shareUrl + "?_st_=weibo" + "&_f_=mylife_mobile_android";
		return mediaObject;
	}

	/**
	 * Sends a DELETE request for the post to the articles endpoint, with the DeletePost listeners
	 * handling the result.
	 */
	final void deletePost() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", posts.getPostsId());

		DeleteRequest request = new DeleteRequest(this, "http://api.community.example/?c=articles", new DeletePostListener(this),
				new DeletePostErrorListener(this), params);
		requestQueue.add(request);
	}

	/**
	 * Uses the same favorites endpoint with the same parameters: DELETE when the post is already
	 * favorited, otherwise POST.
	 */
	private void requestFavorite() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", posts.getPostsId());
		params.put("obj_type", "1");
		if(isFavorited){
			DeleteRequest request = new DeleteRequest(this, "http://api.community.example/?c=favorites", new UnfavoritePostListener(this),new UnfavoritePostErrorListener(this), params);
			requestQueue.add(request);
		}else{
			PostRequest request = new PostRequest(this, "http://api.community.example/?c=favorites", new FavoritePostListener(this),new FavoritePostErrorListener(this), params);
			requestQueue.add(request);
		}
	}

	/**
	 * The hasStarted guard keeps repeated taps or back presses from restarting the animation; what
	 * happens when it ends is handled by the listener set in setListeners.
	 */
	final void closeMenu() {
		if (!outAnimation.hasStarted()) {
			menuView.startAnimation(outAnimation);
		}
	}

	private void updateDeleteVisibility() {

		boolean shouldShowDelete = false;

		// An unknown author never matches, so the delete option stays hidden for such posts.
		boolean isAuthorUnknown = posts.getAuthorInfo().getUserId() == null;
		boolean isMyPosts = (posts.getAuthorInfo().getUserId() == null) ? false : posts.getAuthorInfo().getUserId().equals(currentUser.getUserId());
		if (isMyPosts && UserPrefs.isLoggedIn(context) && !isAuthorUnknown) {
			shouldShowDelete = true;
			Logger.d(TAG, "是自己的帖子");
		} else {
			shouldShowDelete = false;
			Logger.d(TAG, "不是自己的帖子");
		}
		if (shouldShowDelete) {
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLayout.setOnClickListener(this);
		} else {
			// INVISIBLE keeps the space in the layout, and clearing the listener stops the hidden
			// area from taking taps.
			deleteLayout.setVisibility(View.INVISIBLE);
			deleteLayout.setOnClickListener(null);
		}
	}

	private void updateReportVisibility() {
		// Reporting is only offered to logged-in users; the favorite section below follows the
		// same rule.
		if (UserPrefs.isLoggedIn(context)) {
			reportLayout.setVisibility(View.VISIBLE);
			reportLayout.setOnClickListener(this);
		} else {
			reportLayout.setVisibility(View.INVISIBLE);
			reportLayout.setOnClickListener(null);
		}
	}

	private void updateFavoriteVisibility() {
		if (UserPrefs.isLoggedIn(context)) {
			favoriteLayout.setVisibility(View.VISIBLE);
			favoriteLayout.setOnClickListener(this);
		} else {
			favoriteLayout.setVisibility(View.INVISIBLE);
			favoriteLayout.setOnClickListener(null);
		}
	}

	final void updateFavoriteIcon() {
		if (isFavorited) {
			favoriteIcon.setImageResource(R.drawable.posts_favorited);
		} else {
			favoriteIcon.setImageResource(R.drawable.posts_favorite);
		}
	}

	private void resolveShareTargets() {

		Intent sendImageIntent = new Intent();
		sendImageIntent.setAction(Intent.ACTION_SEND);
		sendImageIntent.setType("image/*");

		PackageManager pm = getPackageManager();

		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(sendImageIntent, 0);
		if (shareActivities == null) {
			shareActivities = new ArrayList<ResolveInfo>();
		} else {
			shareActivities.clear();
		}
		for (ResolveInfo resolveInfo : resolveInfos) {
			String packageName = resolveInfo.activityInfo.packageName;
			String appName = resolveInfo.loadLabel(pm).toString();
			// The QQ friend target is matched by its visible label rather than by its class name.
			if (packageName.equals("com.tencent.mobileqq") && appName.equals("发送给好友")) {
				qqIntent = createShareIntent(shareUrl, resolveInfo);
			}
			if (packageName.equals("com.tencent.mm") && resolveInfo.activityInfo.name.contains("ShareImgUI")) {
				wxIntent = createShareIntent(shareUrl, resolveInfo);
			}
			if (packageName.equals("com.tencent.mm") && resolveInfo.activityInfo.name.contains("ShareToTimeLineUI")) {
				wxCircleIntent = createShareIntent(shareUrl, resolveInfo);
			}
			if (packageName.equals("com.sina.weibo")) {
				weiboIntent = createShareIntent(shareUrl, resolveInfo);
			}
			if (packageName.equals("com.qzone")) {
				qzoneIntent = createShareIntent(shareUrl, resolveInfo);
			}
		}

	}

	private void queryFavoriteStatus() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", posts.getPostsId());
		params.put("obj_type", "1");
		GetRequest request = new GetRequest(context, "http://api.community.example/?c=favorites", new FavoriteStatusListener(this),new IgnoredErrorListener(this), params);
		requestQueue.add(request);
		
	
	}

	private void refreshFavoriteState() {
		// Reads the local record for this post with type 2; any stored record counts as favorited,
		// and the icon is refreshed to match.
		if (favoriteDao.getPosts(posts.getPostsId(), 2) == null) {
			isFavorited = false;
		} else {
			isFavorited = true;
		}

		updateFavoriteIcon();

	}

	@Override protected void setupContentView() {
		setContentView(R.layout.activity_posts_detail_more);
	}

	/**
	 * posts must be parsed before resolveShareTargets runs, because createShareIntent reads its
	 * title and content.
	 */
	@Override protected void findViews() {

		cancelButton = (Button) findViewById(R.id.btn_posts_detail_cannel);
		menuView = (LinearLayout) findViewById(R.id.ll_posts_detail_more_menuview);
		qqShareLayout = (LinearLayout) findViewById(R.id.ll_share_qq_friend);
		wxShareLayout = (LinearLayout) findViewById(R.id.ll_share_wx_friend);
		wxCircleShareLayout = (LinearLayout) findViewById(R.id.ll_share_wx_friend_circle);
		weiboShareLayout = (LinearLayout) findViewById(R.id.ll_share_sina_weibo);
		qzoneShareLayout = (LinearLayout) findViewById(R.id.ll_share_qzone);
		reportLayout = (LinearLayout) findViewById(R.id.ll_posts_report);
		favoriteLayout = (LinearLayout) findViewById(R.id.ll_posts_favorite);
		favoriteIcon = (ImageView) findViewById(R.id.iv_posts_favorite);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_posts_delete);

		outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_posts_detail_more_out);
		currentUser = UserPrefs.getUser(context);

		Intent intent = getIntent();
		String postsJsonString = intent.getStringExtra("posts");

		posts = JSONObject.parseObject(postsJsonString, Posts.class);

		favoriteDao = new PostsDao(context);

		wxApi = e.a(this, "YOUR_WX_APP_ID");

		weiboApi = WeiboShareSDK.createWeiboAPI(PostsDetailMoreActivity.this, "YOUR_WEIBO_APP_KEY");
		// The Weibo client is registered here, before any sendRequest call.
		weiboApi.registerApp();
		tencentApi = c.a("YOUR_TENCENT_APP_ID", getApplicationContext());

		resolveShareTargets();

	}

	/**
	 * The report and favorite listeners are set first and then cleared again by the update methods
	 * for logged-out users, so the update calls must come last.
	 */
	@Override protected void setListeners() {

		outAnimation.setAnimationListener(new OutAnimationListener(this));
		cancelButton.setOnClickListener(this);
		qqShareLayout.setOnClickListener(this);
		wxShareLayout.setOnClickListener(this);
		wxCircleShareLayout.setOnClickListener(this);
		weiboShareLayout.setOnClickListener(this);
		qzoneShareLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);

		updateDeleteVisibility();
		updateReportVisibility();
		updateFavoriteVisibility();

	}

	@Override protected void initData() {

		// The local state gives an immediate icon, then the server is asked for the current
		// favorite state.
		if (UserPrefs.isLoggedIn(context)) {
			refreshFavoriteState();
			queryFavoriteStatus();
		}
		
		// For a post id of 123 this gives ".../articles/123.html".
		shareUrl = "http://www.community.example/articles/" + posts.getPostsId() + ".html";

	}

	@Override protected Context getContext() {
		return this;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK closes the menu, whatever the request code; the report screen is started
		// with code 0.
		switch (resultCode) {
		case RESULT_OK:// 举报成功
			closeMenu();
			break;

		}
	}

	public void touchOther(View view) {
		closeMenu();
	}

	@Override public void onClick(View view) {
		// Each action records its event code before it acts.
		switch (view.getId()) {
		case R.id.btn_posts_detail_cannel:
			closeMenu();
			break;
		case R.id.ll_share_qq_friend:
			recordEvent("A00217");
			if (qqIntent != null) {
				shareToQq();
			} else {
				showToast("您还没有安装QQ!");
			}
			break;
		case R.id.ll_share_wx_friend:
			recordEvent("A00218");
			if (wxIntent != null) {
				if (shareWebpageToWx(0)) {
					closeMenu();
				}
			} else {
				showToast("您还没有安装微信!");
			}
			break;
		case R.id.ll_share_wx_friend_circle:
			recordEvent("A00219");
			if (wxCircleIntent != null) {
				if (shareWebpageToWx(1)) {
					closeMenu();
				}
			} else {
				showToast("您还没有安装微信!");
			}
			break;
		case R.id.ll_share_sina_weibo:
			recordEvent("A00220");
			if (weiboIntent != null) {
				shareToWeibo();
			} else {
				showToast("您还没有安装新浪微博!");
			}
			break;
		case R.id.ll_share_qzone:
			recordEvent("A00221");
			if (qqIntent != null) {
				shareToQzone();
			} else {
				showToast("您还没有安装QQ!");
			}
			break;
		case R.id.ll_posts_report:
			recordEvent("A00222");
			Intent reportIntent = new Intent(context, ReportActivity.class);
			reportIntent.putExtra("posts", posts.toJsonString());
			startActivityForResult(reportIntent, 0);
			break;
		case R.id.ll_posts_favorite:
			recordEvent("A00223");
			requestFavorite();
			break;
		// Deletion only happens through the confirm listener of this dialog.
		case R.id.ll_posts_delete:
			recordEvent("A00224");
			AlertDialog deletePostsDialog = new AlertDialog.Builder(context).setMessage("您确定要删除该帖?")
					.setPositiveButton("确定", new ConfirmDialogListener(this))
					.setNegativeButton("取消", new MoreDialogDismissListener(this)).create();
			deletePostsDialog.show();
			break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Closes the DAO opened in findViews.
		favoriteDao.close();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = true;

		// Back is consumed so the menu closes through its animation rather than at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeMenu();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo returns its result through a new intent, and handleWeiboResponse passes it on to
		// onResponse.
		weiboApi.handleWeiboResponse(intent, this);
	}

	@Override public void onResponse(BaseResponse baseResp) {
		// Success and cancel both close the menu; a failure is only logged and the menu stays
		// open, and other codes are ignored.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			closeMenu();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			closeMenu();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Logger.d(TAG, "微博分享失败:" + baseResp.errMsg);
			break;
		}
	}
}
