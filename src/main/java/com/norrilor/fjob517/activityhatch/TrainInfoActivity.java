/*
 * Loads one training entry by the SysNo extra and shows its name, phone, email, place and an HTML
 * description. onCreate wires the views, then initData posts SysNo. The reply is parsed into
 * items, and a message with what 0 tells the handler to fill the views. The handler wraps the
 * description with getHtmlString before giving it to the WebView. items is written in the callback
 * and read in the handler, so the message must be sent only after parsing succeeds.
 */
package com.norrilor.fjob517.activityhatch;

import android.app.Activity;
import android.content.Intent;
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
 * 技术培训详情页面
 * 
 * 
 */
public class TrainInfoActivity extends Activity implements View.OnClickListener {

	private TextView trainName, trainTel, trainEmail, trainAddress;
	private WebView detail;
	/**
	 * Received from the list screen and posted unchanged. It is null if the extra is missing.
	 */
	private String sysno;
	private HatchBean items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_info);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		sysno = getIntent().getStringExtra("SysNo");
		initView();
		initData();
	}

	private void initView() {
		trainName = (TextView) findViewById(R.id.train_name);
		trainTel = (TextView) findViewById(R.id.train_tel);
		trainEmail = (TextView) findViewById(R.id.train_email);
		trainAddress = (TextView) findViewById(R.id.train_address);
		detail = (WebView) findViewById(R.id.train_detail);

		// JavaScript and both clients are set before any page loads. The WebViewClient keeps
		// navigation inside this view.
		detail.getSettings().setJavaScriptEnabled(true);
		detail.setWebChromeClient(new WebChromeClient());
		detail.setWebViewClient(new WebViewClient());
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);
		HttpRequest request = new HttpRequest.Builder(TrainInfoActivity.this,
				getTrainInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String dataStr) {

				Gson gson = new Gson();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(dataStr);
					// The whole reply object is mapped onto HatchBean. Parsing into a JSONObject
					// first turns a malformed reply into a JSONException, which the catch below
					// handles before Gson runs.
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TrainInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public static String getTrainInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getTrainInfo());
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the views whichever thread sends the message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				trainName.setText(items.getTrainName());
				trainTel.setText(items.getTrainContacrTel());
				trainEmail.setText(items.getTrainEmail());
				trainAddress.setText(items.getTrainPlace());

				// The wrapped HTML passes through StringUtils.replaceEscapeCharactar before
				// loading. The base URL about:blank gives relative links no site to resolve
				// against.
				detail.loadDataWithBaseURL(
						"about:blank",
						StringUtils.replaceEscapeCharactar(getHtmlString(items
								.getTrainDetail())), "text/html", "UTF-8", null);

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Wraps an HTML fragment in a full page. The page fixes the viewport at scale 1 with zooming
	 * off, and stretches every img inside the contentImg div to the div's width. It also sets
	 * padding, line height, grey text and a 14px font. Content length plus 200 only presizes the
	 * builder, which grows if the markup is longer.
	 */
	protected String getHtmlString(String content) {
		final StringBuilder html = new StringBuilder(content.length() + 200);

		html.append("<!DOCTYPE HTML>").append("<html><head>")

		.append("<meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")

				.append("<style>")
				.append(".contentImg img{width:100%}")
				.append("</style>")

				.append("<title>").append("dfd").append("</title>\n")
				.append("</head>")

				.append("<body style=\"padding:0; margin:0\">")
				.append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em; color:#4a4a4a;font-size:14px\">")
				.append(content).append("</div></body></html>");
		return html.toString();
	}

	@Override
	public void onClick(View v) {
		// Back closes this screen, and the right button opens search on top of it.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
