/*
 * Tests the picture picker screen against MediaStoreProvider, a content provider defined here that
 * answers as the media store. image() writes a small PNG into an album directory and appends a row
 * to the static rows list. query serves those rows for the requested columns, call appends a row
 * for a scanned file, and openFile opens the file behind a row's Uri. rows is static and is read
 * by the other tests that register this provider; the picker test clears it first. The test walks
 * albums, the selection limit, preview paging, setting a cover, removal in preview and the
 * returned list.
 */
package com.alvavan.penglife.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.ui.picselect.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The picture picker over the device's media store: albums, grid with a limit, preview, cover, remove, result. */
@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest {
	/**
	 * The device's media store as the system answers it: one row per image, with its album. A file it scans (as the
	 * system does for a camera's file:// output under target SDK 22) gets a row and a content Uri that opens the file.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Each row is { id, path, bucket id, bucket name }. A row's id equals its index, and
		 * openFile relies on that.
		 */
		static final List<String[]> rows = new ArrayList<>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			rows.add(new String[] { "" + rows.size(), path, "", "" });
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (rows.size() - 1)));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The Uri's last segment is parsed as an index into rows. A non-numeric segment throws
			// NumberFormatException.
			String path = rows.get(Integer.parseInt(uri.getLastPathSegment()))[1];
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (String[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row[List.of(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME).indexOf(projection[i])];
				c.addRow(values);
			}
			return c;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return "image/png"; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * The bucket id is album.hashCode(), so images in one album share a bucket. Returns the file
	 * path for later comparison.
	 */
	private static String image(String album, String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(album), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaStoreProvider.rows.add(new String[] { "" + MediaStoreProvider.rows.size(), f.getPath(), album.hashCode() + "", album });
		return f.getPath();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksUpToMaxNumPreviewsSetsCoverRemovesOneAndReturnsTheRest() throws Exception {
		// Cleared first because rows is static and keeps entries from earlier tests.
		MediaStoreProvider.rows.clear();
		image("Camera", "a.png");
		String second = image("Camera", "b.png");
		image("Camera", "c.png");
		image("Download", "d.png");
		// The provider is registered only after the rows exist.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureSelectActivity.class)
				.setAction("select").putExtra("maxNum", 2);
		PictureSelectActivity a = Robolectric.buildActivity(PictureSelectActivity.class, start).setup().get();
		idle();

		ListView albums = a.findViewById(R.id.lv_select_pic_catalog);
		// Two albums, Camera with three images and Download with one. The first list row is
		// expected to be Camera, with count "3".
		assertEquals(2, albums.getCount());
		TextView count = albums.getChildAt(0).findViewById(R.id.tv_picture_catalog_num);
		assertEquals("3", count.getText().toString());
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		idle();

		GridView grid = a.findViewById(R.id.gv_select_pic);
		// The third click goes over maxNum: a toast, its box stays unchecked, and two pictures
		// remain selected.
		for (int i = 0; i < 3; i++)
			grid.performItemClick(grid.getChildAt(i), i, i);
		assertEquals("最多只能选择2张图片!", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) grid.getChildAt(2).findViewById(R.id.cb_select_pic)).isChecked());
		assertEquals(2, a.selectedImages.size());

		// The right title button on the grid opens the preview of the selected pictures.
		a.findViewById(R.id.ll_title_right).performClick();
		idle();
		ViewPager pager = a.findViewById(R.id.vp_preview_pic);
		pager.setCurrentItem(1);
		idle();
		// The title reads current page over total, so page index 1 of two shows "2/2".
		assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_title_center)).getText().toString());
		// Makes the second selected picture, b.png, the cover.
		pager.getChildAt(1).findViewById(R.id.btn_set_cover).performClick();
		pager.setCurrentItem(0);
		// On page 0, the right title button removes the current picture, leaving one, so the title
		// becomes "1/1".
		a.findViewById(R.id.ll_title_right).performClick();
		idle();
		assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_title_center)).getText().toString());

		// Back to the grid. The next-step button then finishes with RESULT_OK and the remaining
		// list as "img_list".
		a.findViewById(R.id.ll_title_left).performClick();
		idle();
		a.findViewById(R.id.btn_select_pic_nextsteup).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		List<ImageInfo> picked = (List<ImageInfo>) shadowOf(a).getResultIntent().getSerializableExtra("img_list");
		assertEquals(1, picked.size());
		// The only picture left is b.png, still flagged as the cover.
		assertEquals(second, picked.get(0).imagePath);
		assertTrue(picked.get(0).isCover);
	}
}
