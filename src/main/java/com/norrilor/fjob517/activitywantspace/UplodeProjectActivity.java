/*
 * A form for submitting an application. It receives the target record's SysNo and a "Type" value
 * from the starting intent. On submit it checks six text fields in a fixed order, stopping at the
 * first empty one with a prompt. Once all six are filled it posts them with the gender code, the
 * session's user id and token, the record id and the type. When a response arrives it shows a
 * toast and closes the form.
 */
package com.norrilor.fjob517.activitywantspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.httppost.HttpRequest;

import java.util.HashMap;

public class UplodeProjectActivity extends Activity implements
		View.OnClickListener {
	private EditText applyName, age, contactTel, goodAt, proDesc, workDesc;
	private RadioButton ra_man, ra_woman;
	private RadioGroup radioGroup;
	/**
	 * 1 for ra_man and 0 for ra_woman. If neither button is ever checked, the default 1 is sent.
	 */
	private int gender = 1;
	/**
	 * objectId holds the intent's "SysNo" and is posted as ObjectId, not as SysNo.
	 */
	private String objectId,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uplode_project);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.upload_btn).setOnClickListener(this);
		Intent intent = getIntent();
		objectId = intent.getStringExtra("SysNo");
		type = intent.getStringExtra("Type");
		initView();
	}

	private void initView() {
		applyName = (EditText) findViewById(R.id.upload_applyname);
		age = (EditText) findViewById(R.id.upload_age);
		contactTel = (EditText) findViewById(R.id.upload_tel);
		goodAt = (EditText) findViewById(R.id.upload_good);
		proDesc = (EditText) findViewById(R.id.upload_prodesc);
		workDesc = (EditText) findViewById(R.id.upload_workdesc);
		ra_man = (RadioButton) findViewById(R.id.ra_man);
		ra_woman = (RadioButton) findViewById(R.id.ra_woman);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// Keeps gender in step as the selection changes; onClick rereads the buttons as well
		// before sending.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// This reads the group's current checked id rather than the checkedId
						// argument. If the selection is cleared the id is -1, no case matches, and
						// gender keeps its last value.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.ra_man:
							gender = 1;
							break;
						case R.id.ra_woman:
							gender = 0;
							break;
						}
					}
				});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.upload_btn:
			String applyNameStr = applyName.getText().toString();
			String ageStr = age.getText().toString();
			String contactTelStr = contactTel.getText().toString();
			String goodAtStr = goodAt.getText().toString();
			String proDescStr = proDesc.getText().toString();
			String workDescStr = workDesc.getText().toString();
			// If neither button is checked, gender keeps whatever value it last had.
			if (ra_man.isChecked()) {
				gender = 1;
			} else if (ra_woman.isChecked()) {
				gender = 0;
			}
			// Only the first empty field gets its prompt. uploadProject runs only when all six are
			// non-empty, and a field holding only spaces counts as filled because
			// TextUtils.isEmpty checks length only.
			if (TextUtils.isEmpty(applyNameStr)) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(ageStr)) {
				Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(contactTelStr)) {
				Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(goodAtStr)) {
				Toast.makeText(this, "请输入特长", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(proDescStr)) {
				Toast.makeText(this, "请输入项目简介", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(workDescStr)) {
				Toast.makeText(this, "请输入创业简历", Toast.LENGTH_SHORT).show();
			}else {
				uploadProject(applyNameStr,ageStr,gender,contactTelStr,goodAtStr,proDescStr,workDescStr);
			}
			break;
		}
	}

	/**
	 * Values go in a HashMap, so the order of fields in the request is not the insertion order
	 * used by the list screens' LinkedHashMap.
	 */
	private void uploadProject(String applyNameStr, String ageStr, int gender,
			String contactTelStr, String goodAtStr, String proDescStr, String workDescStr) {
		HashMap<String, String> postValue = new HashMap<String, String>();
		// SysNo here identifies the session user, taken from JobAplication.mId, while the chosen
		// record goes out as ObjectId.
		postValue.put("SysNo", JobAplication.mId);
		postValue.put("token", JobAplication.mToken);
		postValue.put("ObjectId", objectId);
		postValue.put("Type", type);
		postValue.put("ApplyName", applyNameStr);
		postValue.put("Age", ageStr);
		// Sent as the text "1" or "0".
		postValue.put("Gender", String.valueOf(gender));
		postValue.put("ContactTel", contactTelStr);
		postValue.put("GoodAt", goodAtStr);
		postValue.put("ProDesc", proDescStr);
		postValue.put("WorkDesc", workDescStr);
		HttpRequest request = new HttpRequest.Builder(this,
				getUploadProjectUrl(JobAplication.mTraditional))
				.postValue(postValue).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			// The response text is only logged; every delivered response leads to the success
			// toast and closes the form.
			@Override
			public void getData(String resultStr) {
				Log.e("upload====", resultStr);
				Toast.makeText(UplodeProjectActivity.this, "提交成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * Appends "&Traditional=" and the flag to StaticURL.getUploadProject().
	 */
	public static String getUploadProjectUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getUploadProject()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}
}
