/*
 * Uploads one local image as a multipart POST and applies the server's reply to the saved user and
 * the activity's screen. onPreExecute shows a loading message on the UI thread. doInBackground
 * builds the body by hand, sends it and returns the reply's data string, or null on any failure.
 * onPostExecute hands that value to handleUploadResult. On success it stores and shows the new
 * head icon; on failure it deletes the local image, using the Uri that doInBackground saved in a
 * field.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.RequestUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarUploadTask extends AsyncTask<Uri, Void, String> {

	final PersonalInfomationActivity activity;
	/**
	 * Set by doInBackground and read again on the UI thread when an upload fails, so that the
	 * local image file can be deleted.
	 */
	private Uri imageUri;

	AvatarUploadTask(PersonalInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Uri... params) {
		// Only the first Uri is used, and it is read before the try, so calling with no arguments
		// throws instead of returning null.
		imageUri = params[0];
		String url = "https://api.service.example/?c=avatar";
		String resultStr = null;

		// The Uri's path is treated as a path on local storage, so the task expects a file Uri.
		File imageFile = new File(imageUri.getPath());
		HttpURLConnection conn = null;

		try {
			URL u = new URL(RequestUtils.buildSignedUrl(activity.context, url));

			conn = (HttpURLConnection) u.openConnection();
			// Only the connect phase is bounded, at 10 s; no read timeout is set.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// The boundary string here must match the delimiter lines written into the body below,
			// or the server cannot split the parts.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + "*****");
			DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
			// multipart body: one "file" part holding the image bytes
			outStream.writeBytes("--" + "*****" + "\r\n");

			// Part header with field name "file" and the local file's name; no Content-Type is
			// written for the part.
			StringBuilder textEntity = new StringBuilder();
			textEntity
					.append("Content-Disposition: form-data; name=\"file\";filename=\"");

			textEntity.append(imageFile.getName());

			textEntity.append("\"\r\n");
			outStream.writeBytes(textEntity.toString());
			// The empty line ends the part headers; file bytes follow directly.
			outStream.writeBytes("\r\n");

			FileInputStream fis = new FileInputStream(imageFile);

			// The file is copied in chunks of up to 1 MiB, and only len bytes are written each
			// time because the last read is usually short.
			byte[] buffer = new byte[1048576];
			int len = 0;
			try {
				while ((len = fis.read(buffer)) != -1) {

					outStream.write(buffer, 0, len);

				}
			} finally {
				fis.close();
			}
			// CRLF ends the file data, then the closing delimiter with its trailing "--" ends the
			// whole body.
			outStream.writeBytes("\r\n");
			outStream.writeBytes("--" + "*****" + "--"
					+ "\r\n");

			outStream.flush();

			// Reading the response completes the request; an HTTP error status makes this call
			// throw, so the code continues in the catch block and returns null.
			InputStream is = conn.getInputStream();
			StringBuffer resultBuffer = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				resultBuffer.append((char) ch);
			}

			is.close();
			outStream.close();

			Logger.log("mUpdateImageAsyncTask", resultBuffer.toString());
			ApiResponse response = JSONObject.parseObject(
					resultBuffer.toString(), ApiResponse.class);
			// The status checked is the JSON "status" field of the reply, not the HTTP code; only
			// 200 yields a non-null result.
			if (HttpURLConnection.HTTP_OK == response.getStatus()) {
				resultStr = response.getData();
			} else {
				Logger.log("mUpdateImageAsyncTask", response.getMessage());
			}
		} catch (Exception e) {
			Logger.log("mUpdateImageAsyncTask---failed",
					e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			// Releases the connection and its streams, also when the upload fails midway.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resultStr;
	}

	@Override
	protected void onPostExecute(String result) {

		handleUploadResult(result);
	}

	private void handleUploadResult(String result) {

		// Loading is dismissed first, so it closes on both the success and the failure path.
		activity.dismissLoading();

		if (result != null && !TextUtils.isEmpty(result)) {
			// The data string is itself JSON; its "headicon" value becomes the new avatar address.
			String headIcon = JSONObject.parseObject(result).getString(
					"headicon");

			// The stored user is read, changed and written back, so later screens see the new
			// icon.
			UserInfo user = UserPrefs.getUser(activity.context);
			user.setHeadIcon(headIcon);
			UserPrefs.saveUser(activity.context, user, false);

			activity.showToast("上传成功");

			activity.recordEvent("A01105");

			ImageLoader.getInstance().displayImage(headIcon,
					activity.headIconView, activity.displayOptions);
		} else {

			// A failed upload deletes the local image, which is why the toast asks the user to
			// take a new photo.
			File imageFile = new File(imageUri.getPath());
			imageFile.delete();

			activity.showToast("上传失败,请重新拍照并检查网络!");
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading("上传图片中...");
	}

}
