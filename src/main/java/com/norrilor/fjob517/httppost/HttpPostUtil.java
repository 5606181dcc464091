/*
 * Sends POST requests with the Apache HttpClient, either as multipart form data carrying up to two
 * files or as a URL-encoded form, and both paths end in execute. execute creates a fresh client
 * with ten-second connect and read timeouts for each call and shuts its connection manager down
 * afterwards.
 */
package com.norrilor.fjob517.httppost;

import android.util.Log;

import java.io.File;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * POST请求工具类：返回服务器的响应内容；HTTP 404时返回"404"，超时返回"503"，其他失败返回null（与HttpRequest约定一致）
 */
public class HttpPostUtil {

	private static final String TAG = "HttpPostUtil";
	private static final String SERVICE_ERROR = "404";
	private static final String TIME_OUT = "503";
	/**
	 * In milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 10000;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * 以multipart/form-data提交参数，file和vedioFile不为null时分别以fileKey和vedioFileKey上传
	 */
	public static String post(String url, HashMap<String, String> values,
			File file, String fileKey, File vedioFile, String vedioFileKey) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF_8);
		ContentType textType = ContentType.create("text/plain", UTF_8);
		if (values != null) {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				// 值为null的参数不提交
				if (entry.getValue() != null) {
					builder.addTextBody(entry.getKey(), entry.getValue(), textType);
				}
			}
		}
		if (file != null) {
			// The part name is the caller's key, and a null file skips the part even if a key was
			// given.
			builder.addBinaryBody(fileKey, file);
		}
		if (vedioFile != null) {
			builder.addBinaryBody(vedioFileKey, vedioFile);
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(builder.build());
		return execute(httpPost);
	}

	/**
	 * 以UTF-8表单提交参数
	 */
	public static String post(String url, List<NameValuePair> pairs) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(pairs, UTF_8));
		return execute(httpPost);
	}

	private static String execute(HttpPost httpPost) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		try {
			HttpResponse response = client.execute(httpPost);
			// Only 404 is turned into a code; other statuses, such as 500, still return whatever
			// body the server sent.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				return SERVICE_ERROR;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (InterruptedIOException e) {
			// 连接或读取超时
			Log.e(TAG, e.toString());
			// Connect and read timeouts surface as InterruptedIOException subclasses, so both map
			// to "503".
			return TIME_OUT;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		} finally {
			// Runs after every outcome, including the early 404 return, so each client's
			// connections are released.
			client.getConnectionManager().shutdown();
		}
	}
}
