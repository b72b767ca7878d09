/*
 * Callbacks for an image download: start, byte progress (total and so far), success with the
 * finished file, and error.
 */
package com.alvavan.penglife.util;

import java.io.File;

/**
 * 图片下载监听器
 * 
 */
public abstract class ImageLoadListener {
	public abstract void onStart();

	public abstract void onProgress(int totalBytes, int currentBytes);

	public abstract void onSuccess(File file);

	public abstract void onError();
}
