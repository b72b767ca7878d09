/*
 * Opens DevelopingActivity with a string resource id as its TITLE extra. It checks that the title
 * shows that string and that the back area finishes the page.
 */
package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.ui.DevelopingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The under-development page (the network status events are tested in ReleaseTest). */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndDevelopingTest {
	@Test
	public void developingPageShowsItsTitleAndBackCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevelopingActivity.class)
				.putExtra("TITLE", R.string.setting_about_us);
		// TITLE carries the resource id, not text; the page turns it into 关于我们.
		DevelopingActivity page = Robolectric.buildActivity(DevelopingActivity.class, intent).setup().get();
		assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
		page.findViewById(R.id.ll_page_title_back).performClick();
		// Back finishes the page rather than starting another activity.
		assertTrue(page.isFinishing());
	}
}
