/*
 * Image helpers built on BitmapFactory and Bitmap.compress: bounded decoding from a file, a JPEG
 * round trip in memory and writing JPEG to a file. LocalImageLoader calls decodeScaledBitmap off
 * the main thread.
 */
package com.alvavan.penglife.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales and compresses local pictures before they are uploaded.
 */
public class ImageCompressor {

	/**
	 * Decodes the file at no more than maxWidth x maxHeight; keepRatio scales both sides by one factor.
	 */
	public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight, boolean keepRatio) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels; a file that cannot be
		// decoded leaves the size at or below 0 and is rejected.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not a picture: " + path);
		}
		int sample = 1;
		// Doubles the sample while half the sampled size still reaches the limit on either side,
		// ending for positive limits once both halves fall below. For 4000x3000 under 800x600,
		// 2000x1500 and 1000x750 qualify and 500x375 does not, so sample is 4 and the decode is
		// about 1000x750.
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Exact scaling finishes: for 1000x750 under 800x600 both factors are 0.8, giving 800x600;
		// factors never exceed 1, so small pictures are not enlarged.
		float scaleX = Math.min(1f, (float) maxWidth / bitmap.getWidth());
		float scaleY = Math.min(1f, (float) maxHeight / bitmap.getHeight());
		if (keepRatio) {
			scaleX = scaleY = Math.min(scaleX, scaleY);
		}
		if (scaleX < 1f || scaleY < 1f) {
			// Math.max keeps each side at least 1 pixel, since a bitmap cannot have a zero side.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scaleX)),
					Math.max(1, (int) (bitmap.getHeight() * scaleY)), true);
		}
		return bitmap;
	}

	/**
	 * Re-encodes the bitmap as JPEG at the given quality (0-100).
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] data = out.toByteArray();
		// The returned bitmap has the same dimensions as before; only its pixels carry the JPEG
		// loss, and any transparency is gone because JPEG has none.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			// finally closes the stream even if compress throws; an existing file is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
