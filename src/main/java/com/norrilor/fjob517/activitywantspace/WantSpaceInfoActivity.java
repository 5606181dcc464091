/*
 * Shows the details of one space record. It reads the SysNo extra, posts it to the space-info URL
 * and parses the JSON reply into a HatchBean. A main-thread handler then fills five text fields
 * and renders the record's HTML content in a WebView. The header buttons close the screen or open
 * search. The apply button opens AplyActivity with the same SysNo when the user is logged in, and
 * the login screen otherwise.
 */
package com.norrilor.fjob517.activitywantspace;

import android.app.Activity;
import android.content.Intent;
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

import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.httppost.StringUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要入驻创业基地详情
 */
public class WantSpaceInfoActivity extends Activity implements View.OnClickListener {

	private WebView detail;
	/**
	 * Record id from the launching intent; it is sent with the detail request and forwarded
	 * unchanged to AplyActivity.
	 */
	private String sysno;
	/**
	 * Assigned in the request callback just before the handler message is sent, so the handler's
	 * what == 0 branch reads an already parsed record.
	 */
	private HatchBean items;
	private TextView spaceName, spaceTel, spaceEmail, spaceWkTime, spaceAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_want_space_info);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		findViewById(R.id.space_aply_btn).setOnClickListener(this);
		// getStringExtra gives null when the intent has no SysNo extra, and that null is then
		// posted and forwarded as is.
		sysno = getIntent().getStringExtra("SysNo");
		Log.e("wantspaceinfoid====", sysno);
		// initView must run before initData, because the handler writes into the views that
		// initView assigns.
		initView();
		initData();
	}

	private void initView() {
		spaceName = (TextView) findViewById(R.id.space_name);
		spaceTel = (TextView) findViewById(R.id.space_tel);
		spaceEmail = (TextView) findViewById(R.id.space_email);
		spaceWkTime = (TextView) findViewById(R.id.space_wktime);
		spaceAddress = (TextView) findViewById(R.id.space_address);
		detail = (WebView) findViewById(R.id.space_detail);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an outside browser.
		detail.getSettings().setJavaScriptEnabled(true);
		detail.setWebChromeClient(new WebChromeClient());
		detail.setWebViewClient(new WebViewClient());
	}

	private void initData() {
		// LinkedHashMap keeps the posted pairs in insertion order.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);
		HttpRequest request = new HttpRequest.Builder(this,
				getSpaceInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		// If the reply is not a JSON object, JSONException is caught and a server-error toast is
		// shown, and the text fields stay as the layout set them.
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// The reply is first checked by parsing it as a JSONObject, then serialized
					// again and mapped by Gson onto HatchBean fields.
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);

					// View updates go through the handler with what = 0, the only code it handles.
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WantSpaceInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Appends the flag with "&" rather than "?": for example, with the argument "1" the result is
	 * the base URL from StaticURL.getSpaceInfo() followed by "&Traditional=1".
	 */
	public static String getSpaceInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getSpaceInfo()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}

	/**
	 * Built as a field with the no-argument constructor, so it binds to the looper of the thread
	 * that creates the activity, and its messages touch views on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				spaceName.setText(items.getSpaceName());
				spaceTel.setText(items.getSpaceTel());
				spaceEmail.setText(items.getSpaceEmail());
				spaceWkTime.setText(items.getSpaceWkTime());
				spaceAddress.setText(items.getSpaceAddress());

				// The content is wrapped into a page first, so the escape replacement runs over
				// the whole page; relative links in the content resolve against the about:blank
				// base URL.
				detail.loadDataWithBaseURL("about:blank", StringUtils
						.replaceEscapeCharactar(getHtmlString(items
								.getSpaceContent())), "text/html", "UTF-8",
						null);

				break;
			}
		}

	};

	/**
	 * Wraps a body fragment in a full UTF-8 page. content must not be null because its length
	 * sizes the builder, and the extra 200 is only an initial capacity, since the builder grows as
	 * needed.
	 */
	protected String getHtmlString(String content) {
		StringBuilder html = new StringBuilder(content.length() + 200);

		html.append("<!DOCTYPE HTML><html><head>");
		html.append("<meta charset=\"utf-8\">");
		// Fixes the page at scale 1 and disables user zoom, so the content fits the WebView width.
		html.append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />");
		html.append("<style>");
		// Makes every image inside the contentImg div as wide as the div.
		html.append(".contentImg img{width:100%}");
		html.append("</style>");
		html.append("<title>");
		html.append("dfd");
		html.append("</title>\n");

		html.append("</head>");

		html.append("<body style=\"padding:0; margin:0\">");
		html.append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">");
		html.append(content);
		html.append("</div>");
		html.append("</body></html>");

		return html.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.space_aply_btn:
			// Applying requires login; the login screen is opened without the SysNo.
			if (JobAplication.isLogin) {
				Intent intent1 = new Intent(this, AplyActivity.class);
				intent1.putExtra("SysNo", sysno);
				startActivity(intent1);
			} else {
				Intent intent2 = new Intent(this, LoginActivity.class);
				startActivity(intent2);
			}

			break;
		}
	}
}
