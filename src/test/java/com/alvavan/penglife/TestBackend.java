package com.alvavan.penglife;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.VolleyManager;
import com.alvavan.penglife.receiver.AutoLoginReceiver;
import com.alvavan.penglife.util.UserPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.Backend;

/** Test helper: starts the backend stand-in (once) and waits for Volley's answers on the main looper. */
public final class TestBackend {
	/**
	 * Also restarts the app's request queue, which Robolectric's call of Application.onTerminate stopped after the last test,
	 * and gives the system's running-task list the app's own task, as a phone reports it while the app is in front
	 * (Robolectric's is empty; AutoLoginReceiver and MsgService read its first entry), and gives each AutoLogin(out)
	 * broadcast a new AutoLoginReceiver, as a phone does for a manifest receiver (Robolectric registers one for good).
	 */
	public static void start() {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// The queue is reached through the application, so the queue started here is the one the
		// activities use.
		VolleyManager.getQueue(app).start();
		// Answers to an earlier test's requests are not delivered into this one.
		VolleyManager.getQueue(app).cancelAll(request -> true);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The top activity is reported as HomeActivity whichever screen is actually running.
		task.topActivity = new ComponentName(app, "com.alvavan.penglife.ui.HomeActivity");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// The system context a phone's ActivityThread holds; LocalActivityManager's embedded launches (the home tabs) read it.
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", app.getBaseContext());
		// Wraps the package manager's binder. getSdkSandboxPackageName answers null and every
		// other call passes through unchanged.
		Object pm = ReflectionHelpers.getField(app.getPackageManager(), "mPM");
		ReflectionHelpers.setField(app.getPackageManager(), "mPM", java.lang.reflect.Proxy.newProxyInstance(pm.getClass().getClassLoader(),
				pm.getClass().getInterfaces(), (proxy, method, args) -> method.getName().equals("getSdkSandboxPackageName") ? null
						: method.invoke(pm, args)));
		// Cleared on each start, so the list only holds receivers made for the current test.
		autoLogins.clear();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof AutoLoginReceiver) w.broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					AutoLoginReceiver receiver = new AutoLoginReceiver();
					autoLogins.add(receiver);
					receiver.onReceive(context, intent);
				}
			};
	}

	/** The AutoLoginReceivers made for this test's broadcasts; one is done when it has let go of its context. */
	public static final List<AutoLoginReceiver> autoLogins = new ArrayList<>();

	/** Logs a seed user (password 123456) in at the stand-in and stores the UserInfo it answers, as the login screen does. */
	public static UserInfo login(String username) {
		JSONObject u = Accounts.find(username);
		Accounts.login(u);
		UserInfo info = JSON.parseObject(Accounts.info(u).toJSONString(), UserInfo.class);
		// Set here because what the app stores must hold the name the user logs in with.
		info.setUserName(username);
		info.setPwd("e10adc3949ba59abbe56e057f20f883e");
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), info, true);
		return info;
	}

	/** Sleeps briefly and runs the main looper until done holds, for at most about 10 s. */
	public static void awaitVolley(BooleanSupplier done) {
		// Up to 1000 rounds of 10 ms, about 10 s in all. done is checked first, so a condition
		// that already holds returns without sleeping.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			try {
				// The sleep gives Volley's network threads time to answer. idle then delivers the
				// answers posted to the main looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) throw new AssertionError("no answer from the backend stand-in");
	}
}
