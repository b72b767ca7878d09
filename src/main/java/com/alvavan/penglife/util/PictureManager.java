/*
 * Groups the device's pictures into albums read from the media store's external images.
 * getInstance gives one shared object, and init must be called before getImageBuckets, since the
 * query needs its context. The list is built on the first call after init and then returned as the
 * same object until a refresh is asked for.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alvavan.penglife.model.ImageBucket;
import com.alvavan.penglife.model.ImageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The albums of the pictures on the device, read from the media store once after each init (or when asked
 * to refresh).
 */
public class PictureManager {
	private static PictureManager instance;
	private Context context;
	private List<ImageBucket> buckets;

	public static synchronized PictureManager getInstance() {
		if (instance == null) {
			instance = new PictureManager();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context lives as long as the process, so the shared object does not hold
		// on to a passed-in activity.
		this.context = context.getApplicationContext();
		// Dropping the list makes the next getImageBuckets query again.
		buckets = null;
	}

	public List<ImageBucket> getImageBuckets(boolean refresh) {
		if (refresh || buckets == null) {
			buckets = buildBuckets();
		}
		return buckets;
	}

	private List<ImageBucket> buildBuckets() {
		// LinkedHashMap keeps albums in the order their first picture appears in the cursor.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		// The indexes read below, 0 to 3, follow this column order.
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// No selection and no sort order: every external image comes back, in the provider's
		// default order.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(2);
				ImageBucket bucket = map.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageInfo>();
					map.put(bucketId, bucket);
				}
				ImageInfo info = new ImageInfo();
				info.imageId = cursor.getString(0);
				info.imagePath = cursor.getString(1);
				bucket.imageList.add(info);
				bucket.count++;
			}
			// A null cursor skips the loop and yields an empty list.
			cursor.close();
		}
		// A new list holding one album per distinct bucket id, each with count equal to its list's
		// size.
		return new ArrayList<ImageBucket>(map.values());
	}
}
