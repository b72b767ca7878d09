package com.alvavan.penglife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavan.penglife.network.VolleyManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helper: starts the backend stand-in (once) and waits for Volley's answers on the main looper. */
public final class TestBackend {
	/** Also restarts the app's request queue, which Robolectric's call of Application.onTerminate stopped after the last test. */
	public static void start() {
		Backend.start();
		VolleyManager.getQueue(RuntimeEnvironment.getApplication()).start();
	}

	/** Sleeps briefly and runs the main looper until done holds, for at most about 10 s. */
	public static void awaitVolley(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) throw new AssertionError("no answer from the backend stand-in");
	}
}
