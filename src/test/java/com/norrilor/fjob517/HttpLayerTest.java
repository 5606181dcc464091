/*
 * Calls the app's HTTP layer directly instead of through its screens. post sends form pairs
 * through HttpRequest and captures whatever reaches the data listener. A missing path and a closed
 * port each end in their own toast while the listener stays empty. JsonUtils.getJsonDataFromUrl
 * stores answers in SQLite under a key derived from the URL and can return the stored copy when
 * the server refuses. An answer carrying flag and mes is not stored. TimeUtil is checked against
 * the China time zone.
 */
package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.PersonActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.httpget.CacheDirManager;
import com.norrilor.fjob517.httpget.CacheManager;
import com.norrilor.fjob517.httpget.JsonUtils;
import com.norrilor.fjob517.httpget.TimeUtil;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

/** HttpRequest's answers to failures, JSON answers cached in SQLite, and the httpget helpers. */
public class HttpLayerTest extends AppTestBase {

	/** Posts through HttpRequest as the screens do; returns what reached the listener. */
	private static AtomicReference<String> post(Activity activity, String url, LinkedHashMap<String, String> pairs) {
		AtomicReference<String> delivered = new AtomicReference<String>();
		// The reference stays null unless the listener runs; callers read it only after
		// waitForToast has run the looper past the request's end.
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
		// Binding port 0 takes a free port from the system; closing the socket at the block's end
		// leaves a port nothing listens on, so the connection is refused.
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
		String url = PersonActivity.getUserInfoUrl(JobAplication.mId, JobAplication.mToken, "0");
		// With the last argument true the answer is stored; further down, false returns the
		// server's refusal while true returns the stored copy.
		JsonObject fetched = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, true);
		assertEquals("100", fetched.get("ReturnCode").getAsString());
		String stored = new CacheManager(activity).queryJsonContentByModuleID(CacheManager.handleUrlAndMD5ForPrimaryKey(url));
		assertEquals(fetched.toString(), stored);

		// a new login makes the old token useless: the server refuses the URL, the cache still answers
		String oldToken = JobAplication.mToken;
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_btn);
		// Logging in again issues a new token, so waitFor polls the static until it differs from
		// the saved one.
		waitFor(() -> !oldToken.equals(JobAplication.mToken));
		JsonObject refused = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, false);
		assertNotEquals("100", refused.get("ReturnCode").getAsString());
		JsonObject cached = (JsonObject) JsonUtils.getJsonDataFromUrl(JsonObject.class, url, activity, true);
		assertEquals(fetched, cached);
		assertTrue(cached.getAsJsonObject("ReturnMsg").has("UserName"));

		// an error answer with flag and mes is not kept
		HttpServer flagServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		flagServer.createContext("/", exchange -> {
			byte[] body = "{\"flag\":\"0\",\"mes\":\"没有数据\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		flagServer.start();
		String flagUrl = "http://127.0.0.1:" + flagServer.getAddress().getPort() + "/index.php";
		JsonUtils.getJsonDataFromUrl(JsonObject.class, flagUrl, activity, true);
		flagServer.stop(0);
		// Looking up a key that was never stored yields an empty string, not null, so this shows
		// the error answer was skipped.
		assertEquals("", new CacheManager(activity).queryJsonContentByModuleID(CacheManager.handleUrlAndMD5ForPrimaryKey(flagUrl)));
	}

	@Test
	public void noImageUrlHasNoCacheFileAndNowIsChinaTime() {
		assertNull(CacheDirManager.getImageCacheFile(null));
		// ShadowSystem.currentTimeMillis is Robolectric's clock; comparing hour and day in
		// Asia/Shanghai checks that getNowData reports China time.
		ZonedDateTime china = Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneId.of("Asia/Shanghai"));
		HashMap<String, Integer> now = TimeUtil.getNowData();
		assertEquals(china.getHour() + ":" + china.getDayOfMonth(), now.get("hour") + ":" + now.get("day"));
	}
}
