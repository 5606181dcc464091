package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.PersonActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.httpget.CacheManager;
import com.norrilor.fjob517.httpget.JsonUtils;
import com.norrilor.fjob517.httppost.HttpRequest;

import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** HttpRequest's answers to failures, and job 22: JSON answers cached in SQLite. */
public class HttpLayerTest extends AppTestBase {

	/** Posts through HttpRequest as the screens do; returns what reached the listener. */
	private static AtomicReference<String> post(Activity activity, String url, LinkedHashMap<String, String> pairs) {
		AtomicReference<String> delivered = new AtomicReference<String>();
		new HttpRequest.Builder(activity, url).postPairs(pairs).builder()
				.addDataListener(delivered::set);
		return delivered;
	}

	@Test
	public void failuresShowTheirMessageAndSkipTheListener() throws Exception {
		Activity activity = start(LoginActivity.class);
		AtomicReference<String> missing = post(activity, StaticURL.URL + "/missing.php",
				new LinkedHashMap<String, String>());
		waitForToast("服务器异常");
		assertEquals(null, missing.get());

		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AtomicReference<String> unreachable = post(activity, "http://127.0.0.1:" + closedPort + "/index.php",
				new LinkedHashMap<String, String>());
		waitForToast("亲，网络不给力，请查看网络");
		assertEquals(null, unreachable.get());
	}

	@Test
	public void jsonFromUrlIsCachedInSqliteAndReadBack() throws Exception {
		registerAndLogin();
		Activity activity = start(LoginActivity.class);
		String url = PersonActivity.getNewsUrl(JobAplication.mId, JobAplication.mToken, "0");
		JsonObject fetched = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, true);
		assertEquals("100", fetched.get("ReturnCode").getAsString());
		String stored = new CacheManager(activity).queryJsonContentByModuleID(CacheManager.handleUrlAndMD5ForPrimaryKey(url));
		assertEquals(fetched.toString(), stored);

		// a new login makes the old token useless: the server refuses the URL, the cache still answers
		String oldToken = JobAplication.mToken;
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_btn);
		waitFor(() -> !oldToken.equals(JobAplication.mToken));
		JsonObject refused = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, false);
		assertNotEquals("100", refused.get("ReturnCode").getAsString());
		JsonObject cached = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, true);
		assertEquals(fetched, cached);
		assertTrue(cached.getAsJsonObject("ReturnMsg").has("UserName"));
	}
}
