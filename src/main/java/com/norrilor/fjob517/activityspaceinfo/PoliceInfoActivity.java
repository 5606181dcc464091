/*
 * Shows one policy entry chosen by the "SysNo" extra, in the same way as the information detail
 * screen but with its own layout ids and address. onCreate binds the views and then posts SysNo. A
 * reply that parses as a JSON object becomes a HatchBean in items, and message 0 makes the handler
 * show the title, date and body. A parse failure shows a toast and renders nothing.
 */
package com.norrilor.fjob517.activityspaceinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PoliceInfoActivity extends Activity implements View.OnClickListener {
	private TextView newsName, newsDate;
	/**
	 * Written by the network callback and read by the handler. It is valid only once message 0 has
	 * been sent.
	 */
	private HatchBean items;
	private WebView detail;
	private String sysno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_police_info);
		findViewById(R.id.back).setOnClickListener(this);
		// Key sent as it came from FragPolice's onItemClick.
		sysno = getIntent().getStringExtra("SysNo");
		// Views must exist before the request, since the handler writes to them.
		initView();
		initData();
	}

	private void initView() {
		newsName = (TextView) findViewById(R.id.police_newsname);
		newsDate = (TextView) findViewById(R.id.police_newsdate);
		detail = (WebView) findViewById(R.id.police_newscontent);
		// JavaScript is allowed in the body. The plain WebViewClient keeps navigation inside this
		// view.
		detail.getSettings().setJavaScriptEnabled(true);
		detail.setWebChromeClient(new WebChromeClient());
		detail.setWebViewClient(new WebViewClient());
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);
		HttpRequest request = new HttpRequest.Builder(PoliceInfoActivity.this,
				getPoliceInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(final String dataStr) {
				Gson gson = new Gson();
				try {
					// A reply that is not a JSON object throws here and goes to the toast. items
					// then keeps its earlier value, and no message is sent.
					JSONObject jsonObj = new JSONObject(dataStr);
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);
					Message msg = new Message();
					msg.what = 0;
					// The handler carries the update to the looper thread it was created on.
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PoliceInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Bound at construction to the activity's creating thread. It handles only message 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				newsName.setText(items.getNewsName());
				newsDate.setText(items.getNewsDate());
				// Wraps the body in a full page, passes it through
				// StringUtils.replaceEscapeCharactar, and loads it with about:blank as the base.
				detail.loadDataWithBaseURL("about:blank", StringUtils
						.replaceEscapeCharactar(getHtmlString(items
								.getNewsContent())), "text/html", "UTF-8", null);
				break;
			}
		};
	};

	public static String getPoliceInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// Detail address for policy entries, with the language flag added as another "&"
		// parameter.
		sb.append(StaticURL.getPoliceInfo());
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	protected String getHtmlString(String content) {
		// Starts sized for the content plus 200 characters and grows as needed. A null content
		// throws here.
		StringBuilder html = new StringBuilder(content.length() + 200);
		// Unlike the information page, images only get a full width with no height rule, and the
		// text block has a wider left padding of 0.8em.
		html.append("<!DOCTYPE HTML><html><head>")
				.append("<meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
				.append("<style>").append(".contentImg img{width:100%}")
				.append("</style>").append("<title>").append("dfd")
				.append("</title>\n")
				.append("</head><body style=\"padding:1; margin:0\">")
				.append("<div class=\"contentImg\" style=\"padding-left:0.8em;padding-right:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">")
				.append(content).append("</div></body></html>");

		return html.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
