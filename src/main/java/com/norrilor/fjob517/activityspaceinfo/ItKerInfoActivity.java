/*
 * Shows one entry from the information list, chosen by the "SysNo" extra. onCreate binds the views
 * and then posts SysNo to the detail address. The reply is parsed into a HatchBean stored in
 * items, and message 0 is sent to the handler. The handler fills in the title and date and loads
 * the body into a WebView inside a fixed HTML page. A reply that is not a JSON object only shows a
 * toast, and nothing is rendered.
 */
package com.norrilor.fjob517.activityspaceinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.httppost.StringUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ItKerInfoActivity extends Activity implements View.OnClickListener {
	private TextView newsName, newsDate;
	/**
	 * Written by the network callback and read by the handler. It is set only after a successful
	 * parse, just before message 0 is sent.
	 */
	private HatchBean items;
	private WebView detail;
	private String sysno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_it_ker_info);
		findViewById(R.id.back).setOnClickListener(this);
		// Key of the entry to show, as put by FragInfo's onItemClick.
		sysno = getIntent().getStringExtra("SysNo");
		// initView has to run before initData, because the handler uses the views and the WebView
		// set up there.
		initView();
		initData();
	}

	private void initView() {
		newsName = (TextView) findViewById(R.id.itker_newsname);
		newsDate = (TextView) findViewById(R.id.itker_newsdate);
		detail = (WebView) findViewById(R.id.itker_newscontent);
		// JavaScript is on so scripts in the article body run. The default WebViewClient keeps
		// link loads inside this WebView.
		detail.getSettings().setJavaScriptEnabled(true);
		detail.setWebChromeClient(new WebChromeClient());
		detail.setWebViewClient(new WebViewClient());
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);
		HttpRequest request = new HttpRequest.Builder(ItKerInfoActivity.this,
				getNewsInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(final String dataStr) {
				Log.e("itkerinfo=====", dataStr);
				Gson gson = new Gson();
				try {
					// Parsing into a JSONObject first means a reply that is not a JSON object
					// throws JSONException. That shows the toast instead of setting items.
					JSONObject jsonObj = new JSONObject(dataStr);
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);
					Message msg = new Message();
					msg.what = 0;
					// Rendering goes through the handler, so the views are touched on the looper
					// thread the handler is bound to.
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ItKerInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Created as a field with no looper argument, so it binds to the thread that constructs the
	 * activity. Message 0 is its only case.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Log.e("itkerinfo", items.getNewsName());
				newsName.setText(items.getNewsName());
				newsDate.setText(items.getNewsDate());
				// The body goes through getHtmlString, then StringUtils.replaceEscapeCharactar,
				// and is loaded as UTF-8 HTML with about:blank as the base.
				detail.loadDataWithBaseURL("about:blank",
						StringUtils.replaceEscapeCharactar(getHtmlString(items
								.getNewsContent())), "text/html", "UTF-8", null);
				break;
			}
		};
	};

	public static String getNewsInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// Base address for the information detail request, with the language flag added after "&".
		sb.append(StaticURL.getInfoFromItKer());
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	protected String getHtmlString(String content) {
		// Capacity is the content length plus 200 as a starting size. StringBuilder grows past it
		// when the wrapper is longer. A null content throws here.
		StringBuilder html = new StringBuilder(content.length() + 200);
		// The viewport fixes the scale at 1. The contentImg rule stretches every body image to the
		// container width with automatic height, so wide pictures fit the screen without
		// distortion.
		html.append("<!DOCTYPE HTML><html><head>")
				.append("<meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
				.append("<style>").append(".contentImg img{height:auto;width:100%}")
				.append("</style>").append("<title>").append("dfd")
				.append("</title>\n")
				.append("</head><body style=\"padding:1; margin:0\">")
				.append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">")
				.append(content).append("</div></body></html>");

		return html.toString();
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
