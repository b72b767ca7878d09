/*
 * Uploads one chosen picture for the complaint form in the background. onPreExecute stamps the
 * start time, doInBackground compresses the image into a per-path cache file and posts it as a
 * multipart form, and onPostExecute, on the UI thread, maps the local path to the returned upload
 * URL, drops it from pendingPaths and, for upload type 1, submits the complaint once no pictures
 * remain pending. Fields carry the path, type and compressed file from the background step to the
 * result step, and an AsyncTask runs only once, so each instance serves a single upload.
 */
package com.alvavan.penglife.ui.lazyhelp;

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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片
 */
class UploadImageTask extends AsyncTask<String, Object, ApiResponse> {

    private final String logTag = UploadImageTask.class.getSimpleName();
    final ElifeComplainActivity activity;

    /**
     * Set in onPreExecute; onUploadResult subtracts it to log the elapsed milliseconds.
     */
    private long startTime;
    private String imagePath;
    /**
     * Parsed from the second parameter; 1 marks an upload whose success can trigger
     * submitComplain.
     */
    private Integer uploadType;
    /**
     * Written by uploadImage and read by cacheShowImage, so the result step depends on the
     * background step having run first.
     */
    private File compressedFile;

    UploadImageTask(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null, so uploadImage always takes the upload branch.
     */
    private ApiResponse findCachedUpload(@SuppressWarnings("unused") String imagePath) {
        return null;
    }

    /**
     * Copies the compressed file into cacheDir under the base-36 hash of the server's show URI,
     * skipping the copy when that file already exists.
     */
    private void cacheShowImage(String showImageUri) {
        String showImageCacheFile = AppUtils.toBase36Hash(showImageUri);
        File cacheFile = new File(activity.cacheDir, showImageCacheFile);
        if (!cacheFile.exists()) {
            AppUtils.copyFile(compressedFile, cacheFile);
        }
    }

    /**
     * Output path is compressCacheDir, then a folder named by the hash of the source path, then
     * the source file name; an existing file there is returned without recompressing.
     */
    private File compressImage(String imagePath) {
        Bitmap bitmap;
        File outputFile = null;
        try {
            outputFile = new File(new File(activity.compressCacheDir, AppUtils.toBase36Hash(imagePath)), new File(imagePath).getName());
            outputFile.getParentFile().mkdirs();
            if (outputFile.exists()) {
                Logger.d(logTag, "已有压缩过图片" + imagePath);
                return outputFile;
            }
            bitmap = ImageCompressor.decodeScaledBitmap(imagePath, 720, 1080, true);
            bitmap = ImageCompressor.compressBitmap(bitmap, 100);
            ImageCompressor.saveBitmap(bitmap, outputFile);
        } catch (IOException e) {
            e.printStackTrace();
            // 删除写了一半的压缩文件,免得以后当作已压缩的图片复用
            outputFile.delete();
        }
        Logger.d(logTag, "压缩图片完成" + imagePath);
        // After an IOException the returned File still names the path that was just deleted.
        return outputFile;
    }

    @SuppressWarnings("ConstantConditions")
    protected ApiResponse uploadImage(String... params) {

        ApiResponse response = null;
        imagePath = params[0];
        // params[0] is the local image path and params[1] the upload type as a decimal string; a
        // non-numeric type throws NumberFormatException before anything is uploaded.
        uploadType = Integer.valueOf(params[1]);

        response = findCachedUpload(imagePath);
        if (response != null) {
            Logger.d(logTag, "本地匹配,不上传");
        } else {
            Logger.d(logTag, "上传图片中...");
            compressedFile = compressImage(imagePath);
            try {
                URL url = new URL(RequestUtils.buildSignedUrl(activity.context, "https://api.neighborhood.example/?c=files"));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(3000);
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Charset", "UTF-8");
                // The boundary declared here must match the "*****" delimiters written into the
                // body below, or the server cannot split the parts.
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

                DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                // Part layout: boundary line, a Content-Disposition header naming field file and
                // the compressed file's name, a blank line, the raw bytes, CRLF, then the closing
                // boundary with trailing dashes.
                ds.writeBytes("--" + "*****" + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; " + "name=\"file\";"
                        + "filename=\"" + compressedFile.getName() + "\"\r\n");
                ds.writeBytes("\r\n");

                FileInputStream fStream = new FileInputStream(compressedFile);

                // Copies in 1048576-byte chunks; read returns -1 at end of file, and only length
                // bytes of each chunk are written.
                int bufferSize = 1048576;
                byte[] buffer = new byte[bufferSize];
                int length;

                while ((length = fStream.read(buffer)) != -1) {
                    ds.write(buffer, 0, length);
                }

                ds.writeBytes("\r\n");
                ds.writeBytes("--" + "*****" + "--" + "\r\n");

                fStream.close();
                ds.flush();

                // Reading the response sends the request and waits for the reply; an HTTP error
                // status makes getInputStream throw, so the catch runs with response still null.
                InputStream is = con.getInputStream();
                int ch;
                StringBuffer reply = new StringBuffer();

                // Reads one byte at a time and appends each byte as one char.
                while ((ch = is.read()) != -1) {
                    reply.append((char) ch);
                }
                ds.close();
                is.close();
                con.disconnect();
                String resultStr = reply.toString();
                Logger.d(logTag, resultStr);

                response = JSONObject.parseObject(resultStr, ApiResponse.class);

            } catch (Exception e) {
                // Any failure is logged and swallowed, so the result is null and onUploadResult
                // takes its failure branch.
                Logger.d(logTag, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return response;
    }

    protected void onUploadResult(ApiResponse response) {

        // Covers compression, network and the hand-off back to the UI thread; used only in the log
        // lines.
        long deltaTime = System.currentTimeMillis() - startTime;
        if (response != null && response.getStatus() == 200) {
            // On success the data object carries two URLs: upload, kept as the value for the form,
            // and show, used to name the cached copy.
            JSONObject dataJson = JSONObject.parseObject(response.getData());
            String fullPath = dataJson.getString("upload");

            cacheShowImage(dataJson.getString("show"));

            // After success the path is in uploadedUrls and no longer in pendingPaths.
            activity.uploadedUrls.put(imagePath, fullPath);
            activity.pendingPaths.remove(imagePath);

            // With two type 1 uploads, only the one whose success leaves hasPendingPics false
            // calls submitComplain; the other just records its URL.
            switch (uploadType) {
                case 1:
                    if (!activity.hasPendingPics()) {
                        activity.submitComplain();
                    }
                    break;
            }
            Logger.d(logTag, "上传成功--耗时:" + deltaTime + "ms--" + imagePath);

        } else {
            // Failure feedback happens only for type 1 uploads while pictures are pending and only
            // when this task's path is the first one pendingPaths iterates to; other failures are
            // only logged, and the failed path stays pending.
            if (1 == uploadType && activity.hasPendingPics() && imagePath == activity.pendingPaths.iterator().next()) {
                activity.dismissLoading();
                activity.showToast("上传图片失败!请检查网络并稍后重试");
            }
            Logger.d(logTag, "上传失败--耗时:" + deltaTime + "ms--" + imagePath);
        }
    }

    @Override
    protected ApiResponse doInBackground(String[] params) {
        return uploadImage(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // Runs on the UI thread, so onUploadResult may touch the activity's views and toasts.
        onUploadResult(response);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the timing includes compression.
        startTime = System.currentTimeMillis();
    }
}
