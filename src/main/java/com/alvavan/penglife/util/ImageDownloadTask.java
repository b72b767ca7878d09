/*
 * Runnable that fetches one image into a cache file and reports the file through a handler. The
 * file name is the MD5 of the url with non-word characters removed, so the same url always maps to
 * the same file. A non-empty cached file is reused without any network call. Success sends message
 * what 1 with the file; an exception sends what -1. Download progress reaches the listener on the
 * thread that runs this task.
 */
package com.alvavan.penglife.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络加载图片
 *
 */
class ImageDownloadTask implements Runnable {
	private Handler handler;
	private String url;
	ImageLoadListener listener;
	final NotifyImageCache loader;

	public ImageDownloadTask(NotifyImageCache loader, String url, Handler handler, ImageLoadListener listener) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void run() {
		File cacheFile = new File(loader.cacheDir, loader.md5(loader.removeNonWordChars(url)));
		// A zero-length file is treated as not cached and is downloaded again.
		if (cacheFile.exists() && cacheFile.length() != 0) {
			Logger.log(loader.TAG, "native load image--->" + cacheFile.getAbsolutePath());
			Message msg = handler.obtainMessage(1, cacheFile);
			handler.sendMessage(msg);
		} else {
			HttpURLConnection conn;
			try {
				Logger.log(loader.TAG, "network load image--->" + url);
				// download image
				URL imageUrl = new URL(url);
				conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setRequestMethod("GET");
				// Only a connect timeout of 10 seconds is set; no read timeout is set here.
				conn.setConnectTimeout(10 * 1000);

				// Only status 200 writes the file and sends a message; any other status does
				// neither.
				if (200 == conn.getResponseCode()) {
					// getContentLength gives -1 when the server sends no length, so totalBytes
					// passed to onProgress can be -1.
					int totalLength = conn.getContentLength();
					int currentLength = 0;
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(cacheFile);
					byte[] buffer = new byte[8192];
					int len = 0;
					// currentLength is the running byte total. For example, reads of 8192, 8192
					// and 3616 bytes report 8192, 16384 and then 20000.
					while ((len = is.read(buffer)) != -1) {
						currentLength += len;
						if (listener != null) {
							listener.onProgress(totalLength, currentLength);
						}
						fos.write(buffer, 0, len);
						fos.flush();
					}
					is.close();
					fos.close();

					Message msg = handler.obtainMessage(1, cacheFile);
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// 下载失败:删除写了一半的缓存文件,免得下次当作已缓存的图片
				cacheFile.delete();
				// A failure message carries no file object.
				Message msg = handler.obtainMessage(-1);
				handler.sendMessage(msg);
			}

		}
	}
}
