/*
 * Process-wide singleton that downloads images for notifications into a NotifyImgs folder under
 * the external cache directory. downloadImage first ensures the folder exists, then runs an
 * ImageDownloadTask on a new thread and relays the result through a CallbackHandler.
 */
package com.alvavan.penglife.util;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

public class NotifyImageCache {
	final String TAG = NotifyImageCache.class.getSimpleName();
	/**
	 * Resolved on the first ensureCacheDir call and reused after that.
	 */
	File cacheDir = null;

	private NotifyImageCache() {

	}

	private static NotifyImageCache INSTANCE = new NotifyImageCache();

	public static NotifyImageCache getInstance() {
		return INSTANCE;
	}	

	String removeNonWordChars(String str) {
		// \W matches anything other than letters, digits and underscore, so "a/b.png" becomes
		// "abpng".
		return str.replaceAll("\\W", "");
	}

	private String toHex(byte[] buf) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			int cur = buf[i] & 0xff;
			String str = Integer.toHexString(cur);
			if (str.length() == 1) {
				str = "0" + str;
			}
			strbuf.append(str);
		}
		return strbuf.toString();
	}

	private void ensureCacheDir(Context ctx) {
		if (cacheDir == null) {
			cacheDir = new File(ctx.getExternalCacheDir() + File.separator
					+ "NotifyImgs");
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	final String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			if (text != null) {
				digest.update(text.getBytes());
			}
			return toHex(digest.digest());
		} catch (Exception ignore) {
			return text;
		}
	}

	/**
	 * Calls onStart before starting the download thread, so every non-null callback receives
	 * onStart first.
	 */
	public void downloadImage(Context ctx, String url, ImageLoadListener callback) {
		ensureCacheDir(ctx);
		if (callback != null) {			
			callback.onStart();
		}		
		// The CallbackHandler is constructed on the calling thread and binds to that thread's
		// Looper. This method must therefore run on a thread with a Looper, such as the main
		// thread.
		new Thread(new ImageDownloadTask(this, url, new CallbackHandler(this,
				callback), callback)).start();
	}
}
