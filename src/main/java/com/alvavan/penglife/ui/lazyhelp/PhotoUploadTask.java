/*
 * Uploads one repair photo off the main thread and reports the outcome back to
 * ElifeRepairActivity. The task runs with two string parameters: the image path and an upload type
 * parsed as an integer. The background step compresses the image into a per-source cache folder
 * and posts it as a multipart form; the main-thread step parses the JSON reply. A successful reply
 * records the uploaded URL, copies the compressed file into the show-image cache and may start the
 * pending repair submission. imagePath, uploadType and compressedFile are set in the background
 * and read in onPostExecute, so each instance handles one upload.
 */
package com.alvavan.penglife.ui.lazyhelp;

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

class PhotoUploadTask extends AsyncTask<String, Void, ApiResponse> {
    private final String TAG = PhotoUploadTask.class.getSimpleName();
    final ElifeRepairActivity activity;
    private Integer uploadType;
    private String imagePath;
    private File compressedFile;
    /**
     * Set in onPreExecute; onUploadResult subtracts it from the current time to log how long the
     * upload took, in milliseconds.
     */
    private long startTime;

    PhotoUploadTask(ElifeRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        startTime = System.currentTimeMillis();
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        // params[0] is the local image path and params[1] the upload type; passing fewer than two
        // parameters throws ArrayIndexOutOfBoundsException.
        return uploadImage(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onUploadResult(response);
    }

    protected ApiResponse uploadImage(String imagePath, String type) {
        this.imagePath = imagePath;
        // Integer.valueOf throws NumberFormatException if type is not a decimal integer. The
        // parsed value is compared with 1 later to decide whether a failure is shown to the user.
        this.uploadType = Integer.valueOf(type);

        // 查找本地匹配
        ApiResponse response = findLocalUpload(imagePath);

        if (null != response) {
            Logger.d(TAG, "本地匹配,不上传");
        } else {
            Logger.d(TAG, "上传图片中...");
            // 没有匹配的上传图片
            compressedFile = compressImage(imagePath);
            try {
                // The upload URL is signed with the activity context before the connection opens.
                // Only the 3000 ms connect timeout is set; reads use the default timeout.
                URL url = new URL(RequestUtils.buildSignedUrl(activity.context, "https://api.upload.example/?c=files"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3000);
                conn.setDoInput(true);// 允许输入流
                conn.setDoOutput(true);// 允许输出流
                conn.setUseCaches(false);// 不允许使用缓存
                conn.setRequestMethod("POST");// 请求方式
                conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                conn.setRequestProperty("Charset", "UTF-8");
                // The boundary declared here must match the delimiter lines written below: the
                // part opens with -- plus the boundary, and the body ends with -- boundary --.
                conn.setRequestProperty("Content-Type", "multipart/form-data;" +
                                "boundary=" + "*****"
                );
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes("--" + "*****" + "\r\n");
                // A single form field named file carries the compressed image under the source
                // file's name. The blank line written next separates the part headers from the
                // bytes.
                dos.writeBytes("Content-Disposition: form-data; name=\"file\";" +
                                "filename=\"" + compressedFile.getName() + "\"" + "\r\n"
                );
                dos.writeBytes("\r\n");
                FileInputStream fis = new FileInputStream(compressedFile);
                // 2 * 512 * 1024 = 1,048,576 bytes, so the file is streamed in chunks of up to 1
                // MB.
                byte[] buffer = new byte[2 * 512 * 1024];// 1M缓存
                int count = 0;
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
                dos.writeBytes("\r\n");
                dos.writeBytes("--" + "*****" + "--" + "\r\n");
                fis.close();
                dos.flush();
                // Opening the input stream sends the request and waits for the server's answer.
                InputStream is = conn.getInputStream();

                StringBuffer reply = new StringBuffer();
                int len;
                while ((len = is.read()) != -1) {
                    reply.append((char) len);
                }
                dos.close();
                is.close();
                conn.disconnect();
                Logger.d(TAG, reply.toString());
                // If any step above throws, the catch leaves response null, and onUploadResult
                // treats that as a failure.
                response = JSONObject.parseObject(reply.toString(), ApiResponse.class);
            } catch (Exception e) {
                Logger.d(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return response;
    }

    protected void onUploadResult(ApiResponse response) {
        long duration = System.currentTimeMillis() - startTime;
        // On success the path moves from pendingPaths to uploadedUrls; after 提交, the answer
        // that empties pendingPaths submits the repair, once.
        if (null != response && response.getStatus() == 200) {
            JSONObject responseObj = JSONObject.parseObject(response.getData());
            String uploadImageUrl = responseObj.getString("upload");
            cacheShowImage(responseObj.getString("show"));
            // The server URL is stored under the local path, so each picked image maps to its
            // uploaded location.
            activity.uploadedUrls.put(imagePath, uploadImageUrl);
            // remove is true only while this path was still pending, so a second reply for the
            // same path cannot start another submission.
            if (activity.pendingPaths.remove(imagePath) && activity.submitAfterUpload && !activity.hasPendingImages()) {
                activity.submitAfterUpload = false;
                activity.submitRepair();
            }
            Logger.d(TAG, "上传成功--耗时:" + duration + "ms--" + imagePath);
        } else {
            // A failure is shown only for upload type 1, and only when imagePath is identical to
            // the first element of pendingPaths. Submission is then cancelled and the loading
            // indicator closed; other failures are only logged, and the path stays pending.
            if (1 == uploadType && activity.hasPendingImages() && imagePath == activity.pendingPaths.iterator().next()) {
                activity.submitAfterUpload = false;
                activity.dismissLoading();
                activity.showToast("上传图片失败!请检查网络并稍后重试");
            }
            Logger.d(TAG, "上传失败--耗时:" + duration + "ms--" + imagePath);
        }
    }

    private ApiResponse findLocalUpload(String imagePath) {
        // todo 本地查找匹配
        return null;
    }

    /**
     * The cache key is the file name inside a folder named by a hash of the source path, so two
     * source images with the same name in different folders get their own compressed files, and
     * the uploaded file keeps the source's name.
     */
    private File compressImage(String imagePath) {
        File compressCacheFile = null;
        try {

            //压缩
            compressCacheFile = new File(new File(activity.compressCacheDir, AppUtils.toBase36Hash(imagePath)), new File(imagePath).getName());
            // Creates the hash-named folder first. For example, source a/b/IMG_1.jpg goes to
            // compressCacheDir/<hash of a/b/IMG_1.jpg>/IMG_1.jpg.
            compressCacheFile.getParentFile().mkdirs();
            // An existing file is reused without recompressing, so a repeat upload of the same
            // source skips decoding.
            if (compressCacheFile.exists()) {
                Logger.d(TAG, "已有压缩过图片" + imagePath);
                return compressCacheFile;
            } else {
                // Decodes the image scaled to 720 by 1080, passing the true flag through to
                // decodeScaledBitmap, then passes 100 to compressBitmap and writes the result to
                // the cache file.
                ImageCompressor.saveBitmap(ImageCompressor.compressBitmap(ImageCompressor.decodeScaledBitmap(imagePath, 720, 1080, true), 100), compressCacheFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file, so it is not reused later as already compressed.
            compressCacheFile.delete();
        }
        Logger.d(TAG, "压缩图片完成" + imagePath);
        // After a failed compression this returns the deleted path. The following FileInputStream
        // then throws, so the upload ends with a null response and is reported as a failure.
        return compressCacheFile;
    }

    private void cacheShowImage(String showImageId) {
        // The cache file is named by a base-36 hash of the returned show id, so repeated ids map
        // to one file, which is copied only once.
        String showImageName = AppUtils.toBase36Hash(showImageId);
        File cacheFile = new File(activity.cacheDir, showImageName);
        if (!cacheFile.exists()) {
            // The cached show image is a copy of the compressed bytes that were sent, not a
            // download from the server.
            AppUtils.copyFile(compressedFile, cacheFile);
        }

    }

}
