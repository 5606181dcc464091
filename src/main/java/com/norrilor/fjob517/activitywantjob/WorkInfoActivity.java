/*
 * Shows the detail of one work listing and lets a logged-in user apply for it. onCreate reads
 * "SysNo", binds the text views and posts a request. The reply is parsed into a HatchBean and
 * handed to a Handler, which fills the views and keeps the entry's SysNo in wid. Pressing the
 * apply button sends wid with the user's id to the apply URL when logged in, or opens
 * LoginActivity otherwise. The back and right header views finish the screen or open
 * SearchActivity.
 */
package com.norrilor.fjob517.activitywantjob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 务工信息详情
 */
public class WorkInfoActivity extends Activity implements View.OnClickListener {

	/**
	 * sysno is the id this screen was opened with. wid is set only when the reply is shown, so
	 * until then it is null.
	 */
	private String sysno, wid;
	private HatchBean items;
	private TextView workCompany, workName, workTel, workEmail, workPlace,
			workRes, workCon;
	private Activity mActivity;
	private Button workBtn;
	/**
	 * Sent as ObjectType in every apply request from this screen.
	 */
	private String objectType = "Work";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_info);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);

		sysno = getIntent().getStringExtra("SysNo");

		// Views are bound before the request is posted, so they exist by the time the handler
		// fills them.
		initView();
		initData();
	}

	private void initView() {
		workCompany = (TextView) findViewById(R.id.work_company);
		workName = (TextView) findViewById(R.id.work_name);
		workTel = (TextView) findViewById(R.id.work_tel);
		workEmail = (TextView) findViewById(R.id.work_email);
		workPlace = (TextView) findViewById(R.id.work_place);
		workRes = (TextView) findViewById(R.id.work_res);
		workCon = (TextView) findViewById(R.id.work_con);
		workBtn = (Button) findViewById(R.id.work_btn);
		workBtn.setOnClickListener(this);

	}

	/**
	 * 获取网络数据通用接口
	 */
	private void initData() {
		// 获得请求服务器参数
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", sysno);

		HttpRequest request = new HttpRequest.Builder(this,
				getWorkInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// The whole reply object, not a nested field, is mapped onto HatchBean.
					items = gson.fromJson(jsonObj.toString(), HatchBean.class);
					// The views are filled in handleMessage, not here. items is written before the
					// message is sent, so handleMessage finds it set.
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WorkInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The handler is created when the activity is instantiated, so it is bound to the main
	 * thread's looper and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				wid = items.getSysNo();
				// Example: a name "A" and a company "B" give the heading "A(B)"; the name is also
				// shown on its own in workName.
				workCompany.setText(items.getWorkName() + "("
						+ items.getWorkCompany() + ")");
				workName.setText(items.getWorkName());
				workTel.setText(items.getWorkTel());
				workEmail.setText(items.getWorkEmail());
				workPlace.setText(items.getWorkPlace());
				workRes.setText(items.getWorkRes());
				workCon.setText(items.getWorkCon());
				break;
			default:
				break;
			}
		}
	};

	public static String getWorkInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// The given value follows "&Traditional=" on the base URL from StaticURL, appended without
		// encoding.
		sb.append(StaticURL.getWorkInfo()).append("&Traditional=")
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
			Intent intent = new Intent(WorkInfoActivity.this,
					SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.work_btn:
			// Without a login the user is sent to LoginActivity and nothing is posted. The button
			// has to be pressed again afterward.
			if (JobAplication.isLogin) {
				submit();
			} else {
				Intent intent2 = new Intent(WorkInfoActivity.this,
						LoginActivity.class);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}

	}

	private void submit() {
		LinkedHashMap<String, String> postValue = new LinkedHashMap<String, String>();
		// The user id and Traditional value come from JobAplication's static fields as they stand
		// at the moment of the press.
		postValue.put("UserID", JobAplication.mId);
		postValue.put("Wid", wid);
		postValue.put("ObjectType", objectType);
		postValue.put("Traditional", JobAplication.mTraditional);
		HttpRequest request = new HttpRequest.Builder(WorkInfoActivity.this, StaticURL.getApplyWork())
				.postValue(postValue).isShowAnimation(false).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				// The raw server reply is logged and shown as the toast text without being parsed.
				Log.e("workinforesultStr====", resultStr);
				Toast.makeText(WorkInfoActivity.this, resultStr, Toast.LENGTH_SHORT).show();

			}
		});
	}
}
