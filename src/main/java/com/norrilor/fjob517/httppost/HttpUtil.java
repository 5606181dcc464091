/*
 * Performs plain GET requests through one lazily created, shared Apache HttpClient and returns the
 * body as text. The client is set up once with timeouts, pool limits, no automatic redirects,
 * UTF-8 and a fixed desktop user agent, with http on port 80 and https on port 443. getHttp
 * returns null for an empty URL or on any exception. Callers such as HttpRequest treat that null
 * as a network failure.
 */
package com.norrilor.fjob517.httppost;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

	/**
	 * Shared by every call. It is created by getHttpClient and never replaced after that.
	 */
	private static HttpClient mHttpClient = null;

	private static final String TAG = "HttpUtil";

	/**
	 * Synchronized so that concurrent first calls build only one client. Later calls return the
	 * same instance.
	 */
	private synchronized static HttpClient getHttpClient() {
		if (mHttpClient == null) {
			HttpParams mHttpParams = new BasicHttpParams();
			// The limit is 10 s to connect and 10 s of socket inactivity while reading, so a slow
			// but steady response is not cut off.
			HttpConnectionParams.setConnectionTimeout(mHttpParams, 10000); // 连接超时
			HttpConnectionParams.setSoTimeout(mHttpParams, 10000); // 读取超时
			HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
			HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);

			// Set the maximum number of concurrent connections per host
			ConnManagerParams.setMaxConnectionsPerRoute(mHttpParams,
					new ConnPerRouteBean(30));
			// concurrent connections in total
			ConnManagerParams.setMaxTotalConnections(mHttpParams, 20);
			// timeout for the connection pool to return a connection
			ConnManagerParams.setTimeout(mHttpParams, 1000);

			// With redirects disabled, a 3xx response is returned as its own body and is not
			// followed.
			HttpClientParams.setRedirecting(mHttpParams, false);

			// Set the specified user agent and register standard protocols.
			HttpProtocolParams.setContentCharset(mHttpParams, "UTF-8");
			String mUserAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
			HttpProtocolParams.setUserAgent(mHttpParams, mUserAgent);
			SchemeRegistry mRegistry = new SchemeRegistry();
			mRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			mRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// The thread-safe manager lets several AsyncTasks share the one client at once.
			ClientConnectionManager mClientConnectionManager = new ThreadSafeClientConnManager(
					mHttpParams, mRegistry);

			mHttpClient = new DefaultHttpClient(mClientConnectionManager,
					mHttpParams);
		}

		return mHttpClient;
	}

	/**
	 * The status code is not checked, so the body of an error page is returned like any other
	 * body.
	 */
	public static String getHttp(String url) {
		String result = null;
		if (StringUtils.isEmpty(url)) {
			return result;
		}

		BufferedReader in = null;
		try {
			HttpGet request = new HttpGet(url);
			HttpClient client = getHttpClient();
			HttpResponse response = client.execute(request);

			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent(), "UTF-8"));
			StringBuffer sb = new StringBuffer();

			String line = "";
			// readLine drops line terminators, so lines are joined with no separator: a body
			// "a\nb" becomes "ab".
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			in.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			// Closing again after the close in the try is harmless. This close covers the path
			// where an exception skipped the one in the try.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString());
				}
			}
		}

		return result;

	}

}
