/*
 * Uploads one picked image on a background thread and records the outcome in the activity's shared
 * upload state. doInBackground takes a path and a flag string, compresses the image into the
 * compress cache, and posts it as a multipart form to a signed URL, parsing the JSON reply into an
 * ApiResponse. Back on the UI thread a success moves the path from unuploadedPaths into
 * uploadedPaths and copies the compressed file into a display cache. Flag 1 marks uploads started
 * by the post button: the one whose success empties the pending set publishes, and a failure can
 * end the loading state with a toast.
 */
package com.alvavan.penglife.ui.release;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.network.RequestUtils;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.ImageCompressor;
import com.alvavan.penglife.util.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageUploadTask extends AsyncTask<String, Integer, ApiResponse> {
    final String TAG = ImageUploadTask.class.getSimpleName();
    final ReleaseMessageActivity activity;
    /**
     * Set in onPreExecute and read in onUploadResult to log how many milliseconds the upload took.
     */
    private long startTime;
    private File compressedFile;
    private String imagePath;
    /**
     * 0 for background uploads, 1 for uploads started by the post button; parsed from the second
     * execute argument.
     */
    private Integer uploadFlag;

    ImageUploadTask(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    private ApiResponse checkLocalMatch(String path) {
        return null;
    }

    /**
     * The copy goes into the external cache root under a name hashed from the server's show path,
     * and is skipped when a file with that name already exists.
     */
    private void saveToShowCache(String showPath) {
        String cacheKey = AppUtils.toBase36Hash(showPath);
        File showCache = new File(activity.externalCacheDir, cacheKey);
        if (!showCache.exists()) {
            AppUtils.copyFile(compressedFile, showCache);
        }
    }

    /**
     * The compressed copy is named after the original file and reused when it already exists, so a
     * repeated upload of the same file name skips decoding. An IOException is printed and the same
     * target File is returned.
     */
    private File compressImage(String path) {
        File file = null;
        try {
            File originFile = new File(path);
            file = new File(activity.compressCacheDir, originFile.getName());

            if (file.exists()) {
                Logger.debug(TAG, "已有压缩过图片" + path);
                return file;
            }

            Bitmap bitmap = ImageCompressor.decodeScaledBitmap(path, 720, 1080, true);
            bitmap = ImageCompressor.compressBitmap(bitmap, 100);
            ImageCompressor.saveBitmap(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.debug(TAG, "压缩图片完成" + path);
        return file;
    }

    /**
     * Expects pathAndFlag[0] as the local path and pathAndFlag[1] as a decimal flag string; a
     * non-numeric flag throws before any upload. Stores both in fields for onUploadResult and
     * returns the parsed reply, or null on any exception during the request.
     */
    protected ApiResponse uploadImage(String... pathAndFlag) {

        this.imagePath = pathAndFlag[0];
        this.uploadFlag = Integer.valueOf(pathAndFlag[1]);

        ApiResponse result = null;
        if ((result = checkLocalMatch(imagePath)) != null) {
            Logger.debug(TAG, "本地匹配,不上传");
            return result;
        } else {
            Logger.debug(TAG, "上传图片中...");
            compressedFile = compressImage(imagePath);
        }

        HttpURLConnection con = null;
        try {
            String requestUrl = RequestUtils.buildSignedUrl(activity.context,
                    "https://api.postboard.example/?c=files");
            URL url = new URL(requestUrl);

            con = (HttpURLConnection) url.openConnection();
            // Only the connect phase gets a 3 second limit; reading the reply uses the default
            // timeout.
            con.setConnectTimeout(3000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            String MULTIPART_FORM_DATA = "multipart/form-data";
            // The same boundary string must appear in the Content-Type header and in every
            // delimiter written below, and the closing delimiter adds a trailing double dash.
            String BOUNDARY = "*****";
            con.setRequestProperty("Content-Type",
                    MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);

            // Body layout: opening boundary, a part header naming the field file with the
            // compressed file's name, a blank line, the raw bytes, then CRLF and the closing
            // boundary.
            DataOutputStream dos = new DataOutputStream(con.getOutputStream());

            dos.writeBytes("--" + BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"file\";"
                    + "filename=\"" + compressedFile.getName() + "\"\r\n");
            dos.writeBytes("\r\n");

            FileInputStream fis = new FileInputStream(compressedFile);
            // 1 MiB chunks; the last read is usually shorter, so only bytesRead bytes are written
            // each time.
            int bufferSize = 1024 * 1024;
            byte[] buffer = new byte[bufferSize];
            int bytesRead = -1;
            while ((bytesRead = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, bytesRead);
            }

            dos.writeBytes("\r\n");
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

            fis.close();
            dos.flush();

            // Getting the input stream completes the exchange; an HTTP error status of 400 or more
            // makes it throw, which the catch turns into a null result.
            InputStreamReader is = new InputStreamReader(con.getInputStream(), "UTF-8");
            StringBuffer response = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1) {
                response.append((char) ch);
            }
            dos.close();
            Logger.debug(TAG, response.toString());
            return JSONObject.parseObject(response.toString(),
                    ApiResponse.class);
        } catch (Exception e) {
            Logger.debug(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    /**
     * Runs on the UI thread, so it changes the activity's collections on the same thread as the
     * activity code. A null result or any status other than 200 is a failure that leaves both
     * collections untouched, so the path stays pending for a later retry.
     */
    protected void onUploadResult(ApiResponse result) {
        long costTime = System.currentTimeMillis() - startTime;
        if (result == null || result.getStatus() != 200) {
            // The failure toast is only considered for post-button uploads, and only when this
            // task's path is the element the set's iterator yields first, so not every failing
            // task in a batch shows it.
            boolean showToast = (1 == uploadFlag)
                    && activity.hasUnuploaded()
                    && imagePath == activity.unuploadedPaths.iterator().next();

            if (showToast) {
                activity.dismissLoading();
                activity.showToast("上传图片失败!请检查网络并稍后重试");
            }
            Logger.debug(TAG, "上传失败--耗时:" + costTime + "ms--" + imagePath);
            return;
        }

        // The data field holds a JSON object: its upload value is the server path later sent with
        // the post, and its show value names the display cache entry.
        JSONObject res = JSONObject.parseObject(result.getData());
        String uploadPath = res.getString("upload");
        String showPath = res.getString("show");

        saveToShowCache(showPath);

        // The publish check below reads the set after this removal, so these two steps must stay
        // before it.
        activity.uploadedPaths.put(imagePath, uploadPath);
        activity.unuploadedPaths.remove(imagePath);

        // With three images uploaded for the post button, only the task whose success removes the
        // last pending path publishes.
        boolean publish = (1 == uploadFlag) && !activity.hasUnuploaded();
        if (publish)
            activity.publish();
        Logger.debug(TAG, "上传成功--耗时:" + costTime + "ms--" + imagePath);
    }

    @Override
    protected ApiResponse doInBackground(String... pathAndFlag) {
        return uploadImage(pathAndFlag);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        onUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        startTime = System.currentTimeMillis();
    }
}
