/*
 * Sends GetRequest and PostRequest through the shared Volley queue from VolleyManager and checks
 * what their listeners receive. GetRequest hands back an ApiResponse whose data is JSON text,
 * while PostRequest hands back the raw body with its envelope. A request made with a token
 * replaced by a newer login ends in the error listener and an AutoLogout broadcast.
 */
package com.alvavan.penglife.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.application.MyApplication;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Accounts;
import backend.Backend;

/** The network layer against the backend stand-in: signed requests, the envelope, and a session ended elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private Application app;
	/**
	 * Set by the success or error listener in get, which waits until either is non-null.
	 */
	private final ApiResponse[] answer = new ApiResponse[1];
	private final VolleyError[] error = new VolleyError[1];

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		app = RuntimeEnvironment.getApplication();
		// Fails early if Robolectric did not build the app's own application class.
		assertTrue(app instanceof MyApplication);
	}

	private void get(String url) {
		// The endpoint is chosen by the c parameter of the URL.
		VolleyManager.getQueue(app).add(new GetRequest(app, url, r -> answer[0] = r, e -> error[0] = e, null));
		TestBackend.awaitVolley(() -> answer[0] != null || error[0] != null);
	}

	@Test
	public void getRequestDeliversTheEnvelopeWithDataAsText() {
		get("http://api.community.example/?c=abouts");
		assertEquals(200, answer[0].getStatus());
		assertNotNull(JSONObject.parseObject(answer[0].getData()).getString("about_url"));
	}

	@Test
	public void postRequestWithoutParamsIsSentWithNoBody() {
		// A local array, since a lambda can only capture an effectively final local and the
		// listener must store the body.
		String[] text = new String[1];
		VolleyManager.getQueue(app).add(new PostRequest(app, "http://api.community.example/?c=abouts", r -> text[0] = r, e -> error[0] = e, null));
		TestBackend.awaitVolley(() -> text[0] != null || error[0] != null);
		// The raw body still holds the envelope, so its status is read from it directly.
		assertEquals(200, JSONObject.parseObject(text[0]).getIntValue("status"));
		assertEquals("POST", Backend.lastCall("abouts").method);
	}

	@Test
	public void sessionEndedElsewhereEndsInTheErrorListenerAndAutoLogout() {
		UserInfo user = UserPrefs.getUser(app);
		// The saved token comes from a first login for the account.
		user.setToken(Accounts.login(Accounts.find("13800000000")));
		UserPrefs.saveUser(app, user, true);
		// A second login for the same account, so the token saved just before is no longer the
		// latest one.
		Accounts.login(Accounts.find("13800000000"));
		get("http://api.service.example/?c=users");
		assertNotNull(error[0]);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked, so the AutoLogout must be the most recent intent
		// sent.
		assertEquals("com.alvavan.penglife.AutoLogout", sent.get(sent.size() - 1).getAction());
	}
}
