package com.alvavan.penglife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.alvavan.penglife.ui.HomeActivity;
import com.alvavan.penglife.ui.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not a test: run it with `mvn -B test -Dtest=StartApp`): starts the backend stand-in, launches
 * InitActivity in Robolectric, follows each activity the app starts until the home screen, prints the texts
 * on each screen and writes a screenshot of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Numbers the screens in the printed output and in the screenshot names.
	 */
	private int shown;

	@Test
	public void start() throws Exception {
		TestBackend.start();
		Activity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		show(activity);
		while (!(activity instanceof HomeActivity)) {
			// Three seconds of looper time let posted and delayed work run, including a timed
			// start of the next screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				// Reached only when nothing was started, which is taken to mean the guide. If the
				// guide starts nothing either, the next line fails on a null intent.
				next = guideToHome(activity);
			}
			// Passing the intent gives the new activity the extras and action it was started with.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			show(activity);
		}
	}

	/** On the first-run guide, swipes to the last page and taps it as a person would. */
	private Intent guideToHome(Activity guide) {
		ViewPager pager = guide.findViewById(com.alvavan.penglife.R.id.vp_direction);
		// Jumps straight to the last page, index count - 1.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// Lets the page change settle before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		tap(pager);
		return shadowOf(guide).getNextStartedActivity();
	}

	/** A tap as the touch screen delivers it: down, then up at the same place. */
	static void tap(View view) {
		long now = android.os.SystemClock.uptimeMillis();
		// (100, 100) must lie inside the view. Both events share downTime now, so they form one
		// gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		// Runs the click the up event posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + (++shown) + ": " + name);
		printTexts(root);
		// Every screen is laid out at a fixed 480x800 so all screenshots have the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, 3-HomeActivity.png for the third screen.
		File file = new File(dir, shown + "-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file);
	}

	private void printTexts(View view) {
		// Hidden views, and everything under them, are skipped, as are empty texts.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
