/*
 * Drives the store search screen against the in-process backend. A search with no text only raises
 * a prompt toast, and a one-character keyword fills the list with two stores. A keyword with no
 * match swaps the list for the empty view, and the clear icon empties the box and brings the list
 * back.
 */
package com.alvavan.penglife.shops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lovelife.SearchStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Searching stores by keyword: results, the empty-keyword toast, the empty-result view and the clear button. */
@RunWith(RobolectricTestRunner.class)
public class SearchStoreTest {
	@Test
	public void searchFindsStoresByKeywordOrShowsTheEmptyView() {
		TestBackend.start();
		// Reset comes after start so the seed is reloaded even when an earlier test in this JVM
		// already started the server and changed its data. Login comes after reset, since the
		// reload drops any token issued before it.
		Backend.reset();
		TestBackend.login("13800000000");
		SearchStoreActivity a = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
		EditText input = a.findViewById(R.id.et_life_search);
		ListView list = a.findViewById(R.id.lv_lovelife_search_store);
		View empty = a.findViewById(R.id.ll_no_store_view), clear = a.findViewById(R.id.iv_delete_all_life_search);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		input.setText("洗");
		// The clear icon shows as soon as the box has text, before any search is run.
		assertEquals(View.VISIBLE, clear.getVisibility());
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() == 2);

		input.setText("火锅");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestBackend.awaitVolley(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());

		clear.performClick();
		// Runs the main looper's pending work so the cleared text and the views' visibility are
		// settled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
