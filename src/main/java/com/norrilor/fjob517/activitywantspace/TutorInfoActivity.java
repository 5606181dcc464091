/*
 * Shows one tutor's details. It posts the SysNo from the starting intent, maps the response onto a
 * HatchBean in items, then sends message 0 to handler. The handler fills the name, phone, email
 * and description fields and loads the photo through UILRequestManager. onCreate calls initView
 * before initData so the views exist before any data can arrive. Back closes the screen and the
 * right header button opens SearchActivity.
 */
package com.norrilor.fjob517.activitywantspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.utils.UILRequestManager;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorInfoActivity extends Activity implements View.OnClickListener {
	private TextView tutorName, tutorTel, tutorEmail, tutorContent;
	private ImageView tutorImg;
	private HatchBean items;
	private String sysno;

	/**
	 * Created with the activity, which Android builds on the main thread, so handleMessage runs on
	 * the main looper and may touch views. Only what == 0 is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tutorName.setText(items.getTutorName());
				tutorTel.setText(items.getTutorTel());
				tutorEmail.setText(items.getTutorEmail());
				tutorContent.setText(items.getTutorContent());
				UILRequestManager.displayImage(items.getTutorImg(), tutorImg);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutor_info);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		// Null if the starter omitted the extra; it is posted as is.
		sysno = getIntent().getStringExtra("SysNo");
		initView();
		initData();
	}

	private void initView() {
		tutorName = (TextView) findViewById(R.id.tutor_name);
		tutorTel = (TextView) findViewById(R.id.tutor_tel);
		tutorEmail = (TextView) findViewById(R.id.tutor_email);
		tutorContent = (TextView) findViewById(R.id.tutor_content);
		tutorImg = (ImageView) findViewById(R.id.tutor_img);
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);
		HttpRequest request = new HttpRequest.Builder(this,
				getTutorInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(dataStr);
					// The whole response object is mapped onto HatchBean, and items is assigned
					// before the message is sent, so the handler reads the new value.
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					// When parsing fails no message is sent, and the views keep their layout
					// defaults.
					e.printStackTrace();
					Toast.makeText(TutorInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Appends "&Traditional=" and the flag to StaticURL.getTutorInfo().
	 */
	public static String getTutorInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getTutorInfo()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(TutorInfoActivity.this,
					SearchActivity.class);
			startActivity(intent);
			break;
		}
	}
}
