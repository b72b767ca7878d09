/*
 * Loads pictures into ImageViews of a list: loadImage shows a cached bitmap at once, otherwise
 * clears the view and, unless scrolling, decodes the file on a two-thread pool through
 * ImageCompressor.decodeScaledBitmap. The result is cached and shown on the main thread, and the
 * view's tag records the latest path asked for it. release stops the pool and empties the cache.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures scaled to a fixed size off the main thread, with a memory cache. While the
 * list scrolls only cached pictures are shown.
 */
public class LocalImageLoader {
	private final int reqWidth;
	private final int reqHeight;
	/**
	 * LruCache's default sizeOf counts entries, so this holds 40 bitmaps whatever their size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	/**
	 * Results are posted here so the cache and the views are touched only on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ExecutorService executor = Executors.newFixedThreadPool(2);

	public LocalImageLoader(Context context, int reqWidth, int reqHeight) {
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	public void loadImage(final ImageView imageView, final String path, boolean isScrolling) {
		// The tag marks the latest path for this view; if a recycled view is asked for another
		// path meanwhile, the older result is cached but not shown.
		imageView.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Cleared so a recycled view does not keep the previous picture while this one loads or
		// while scrolling.
		imageView.setImageBitmap(null);
		// A null executor means release has run; while scrolling nothing is decoded, so the row
		// stays empty until it is loaded again with isScrolling false.
		if (isScrolling || executor == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = ImageCompressor.decodeScaledBitmap(path, reqWidth, reqHeight, true);
					handler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(path, bitmap);
							if (path.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					// A file that cannot be read is logged and its view stays empty.
					Logger.log(e.getMessage());
				}
			}
		});
	}

	public void release() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		cache.evictAll();
	}
}
