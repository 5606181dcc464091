/*
 * Runs one HTTP call off the main thread and hands its text body to a GetDataListener, or shows a
 * toast when the call fails. Builder collects the activity, URL, optional form values, file parts
 * and the loading-dialog flag, and builder() starts the request at once through a LoadDataAsync.
 * The background step chooses a multipart post, a key/value post or a GET, then maps the reply to
 * a message. A non-null message becomes a toast. A null message means success, and resultStr is
 * passed to the listener on the main thread.
 */
package com.norrilor.fjob517.httppost;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取从远程服务器返回的数据
 * 
 */
public class HttpRequest {

	private final String TIME_OUT = "503";
	private final String ERROR_MESSAGE = "亲，网络不给力，请查看网络";
	private final String SERVICE_ERROR = "404";
	private final String RESULT = "请求结果";

	private boolean isShowAnimation = true;

	private LoadDataAsync mLoadDataAsync;

	private GetDataListener mDataListener;

	private Activity mActivity;

	private String mUrl;

	private HashMap<String, String> mPostValues;
	private LinkedHashMap<String, String> mPostPairs;

	private File fileName, vedioFile;
	private String fileKey, vedioFileKey;

	/**
	 * Callbacks for the AsyncTask. doInBackground returning null is the only path that lets
	 * postExecute, and so the listener, run.
	 */
	private LoadDataAsync.LoadDataListener dataListener = new LoadDataAsync.LoadDataListener() {

		// Written on the worker thread and read in postExecute. AsyncTask makes the value visible
		// on the main thread. It stays null when the reply gives no usable data, and in that case
		// the listener is not called.
		private String resultStr;

		@Override
		public void preExecute() {

		}

		@Override
		public void postExecute() {
			if (mDataListener != null && resultStr != null) {
				mDataListener.getData(resultStr);
			}
		}

		@Override
		public String doInBackground() {
			// Blocking network call, which is safe only because this runs on the AsyncTask worker
			// thread.
			String result = getReturnValue();
			System.out.println("返回结果:\n" + result);
			// The whole body is compared with the status-like strings, so only a reply equal to
			// "404" or "503" takes these branches.
			if (StringUtils.equals(SERVICE_ERROR, result)) {
				return "服务器异常";
			} else if (StringUtils.equals(TIME_OUT, result)) {
				return "服务器响应超时";
			} else if (TextUtils.isEmpty(result)) {
				// 网络问题
				return ERROR_MESSAGE;
			} else {
				// 先判断是不是需要转为JSON
				if (mPostValues != null || mPostPairs != null) {
					// 直接对原有的JSON数据进行处理
					try {
						// 服务器返回数据处理
						JSONObject jsonobj = new JSONObject(result);
						if (jsonobj.has("ReturnCode")) {

							// ReturnCode is read as a string and parsed, so both "100" and 100 in
							// the JSON give the same switch value.
							int flags = Integer.valueOf(jsonobj
									.getString("ReturnCode"));
							switch (flags) {
							// Codes 100, 101 and 103 count as success. ReturnMsg becomes the data,
							// and the code falls through to return null so the listener gets it.
							case 100:
							case 103:
							case 101:
								try {
									resultStr = jsonobj
											.getString("ReturnMsg");
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							// Any other code shows the server's "message" field as a toast; if
							// that field is absent, the JSONException is caught below.
							default:
								return jsonobj.getString("message");
							}
						} else {
							return "服务端JSON无flag标志";
						}
					} catch (JSONException e) {
						// Malformed JSON ends up here: no data, the user is told the server failed.
						e.printStackTrace();
						return "服务器异常";
					}
				} else {
					// Plain GET replies skip JSON handling and are delivered raw, whatever their
					// format.
					resultStr = result;
				}
			}
			// Null tells LoadDataAsync to skip the toast and call postExecute.
			return null;
		}
	};

	private HttpRequest(Builder builder) {
		mActivity = builder.activity;
		mUrl = builder.url;
		isShowAnimation = builder.isShowAnimation;
		mPostValues = builder.postValue;
		mPostPairs = builder.postPairs;
		fileName = builder.fileName;
		fileKey = builder.fileKey;
		vedioFile = builder.vedioFile;
		vedioFileKey = builder.vedioFileKey;
		// Starting here means builder() both creates and runs the request, so it must be called on
		// the main thread, as AsyncTask.execute requires. A listener added with addDataListener
		// right after builder() is still in time, because postExecute is queued on the main looper
		// and cannot run before the current call returns.
		createHttpRequest();
	}

	private void createHttpRequest() {
		mLoadDataAsync = new LoadDataAsync(mActivity);
		mLoadDataAsync.setListener(dataListener);
		mLoadDataAsync.isShowAnimation(isShowAnimation);
		mLoadDataAsync.execute();
	}

	/**
	 * Form values take priority over pairs, and pairs take priority over a plain GET. When both
	 * maps are set, postPairs is ignored.
	 */
	protected String getReturnValue() {
		String returnValue;
		if (mPostValues != null) {
			returnValue = HttpPostUtil.post(mUrl, mPostValues, fileName,
					fileKey, vedioFile, vedioFileKey);
		} else if (mPostPairs != null) {
			List<NameValuePair> mValuesPairs = getPostValuesPairs(mPostPairs);
			returnValue = HttpPostUtil.post(mUrl, mValuesPairs);
		} else {
			returnValue = HttpUtil.getHttp(mUrl);
		}
		Log.e(RESULT, RESULT + ":" + mUrl);
		return returnValue;
	}

	/**
	 * Turns the ordered map into NameValuePairs and builds a query-style URL used only for
	 * logging. For example, mUrl "x/list" with {a=1, b=2} logs "x/list?a=1&b=2". If mUrl already
	 * has "?", "&" is added instead.
	 */
	private List<NameValuePair> getPostValuesPairs(
			LinkedHashMap<String, String> mPostPairs) {
		StringBuilder printUrl = new StringBuilder();
		printUrl.append(mUrl);
		if (mUrl.contains("?")) {
			printUrl.append("&");
		} else {
			printUrl.append("?");
		}
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();
		for (Iterator<String> iterator = mPostPairs.keySet().iterator(); iterator
				.hasNext();) {
			String mKey = iterator.next();
			String mValue = mPostPairs.get(mKey);
			postPairs.add(new BasicNameValuePair(mKey, mValue));
			printUrl.append(mKey);
			printUrl.append("=");
			printUrl.append(mValue);
			// The separator is added only between entries, so there is no trailing "&".
			if (iterator.hasNext()) {
				printUrl.append("&");
			}
		}
		System.out.println("url=" + printUrl.toString());
		Log.e("url", printUrl.toString());
		return postPairs;
	}

	/**
	 * 
	 * 需要数据返回时，可用此类获取数据
	 * 
	 * @param listener
	 *            回去数据的类
	 */
	public void addDataListener(GetDataListener listener) {
		// A null listener is ignored, so an earlier listener is not cleared.
		if (listener != null) {
			mDataListener = listener;
		}
	}

	/**
	 * 
	 * 获取返回数据
	 * 
	 */
	public interface GetDataListener {
		/**
		 * 
		 * 异步后返回的信息，可用于更新UI之类的操作
		 * 
		 * @param result
		 *            返回的值
		 */
		public void getData(String result);
	}

	/**
	 * 
	 * 建造者类，用于构建HttpRequest
	 * 
	 */
	public static class Builder {

		private boolean isShowAnimation = true;

		private Activity activity;

		private String url;

		private HashMap<String, String> postValue;
		private LinkedHashMap<String, String> postPairs;

		private File fileName, vedioFile;
		private String fileKey, vedioFileKey;

		public Builder(Activity activity, String url) {
			super();
			this.activity = activity;
			this.url = url;
		}

		public Builder isShowAnimation(boolean isShowAnimation) {
			this.isShowAnimation = isShowAnimation;
			return this;
		}

		public Builder fileName(File fileName) {
			this.fileName = fileName;
			return this;
		}

		public Builder fileKey(String fileKey) {
			this.fileKey = fileKey;
			return this;
		}

		public Builder vedioFile(File vedioFile) {
			this.vedioFile = vedioFile;
			return this;
		}

		public Builder vedioFileKey(String vedioFileKey) {
			this.vedioFileKey = vedioFileKey;
			return this;
		}

		public Builder postValue(HashMap<String, String> postValue) {
			this.postValue = postValue;
			return this;
		}

		public Builder postPairs(LinkedHashMap<String, String> postPairs) {
			this.postPairs = postPairs;
			return this;
		}

		/**
		 * Each call makes a new HttpRequest and therefore sends another request.
		 */
		public HttpRequest builder() {
			return new HttpRequest(this);
		}
	}

}
