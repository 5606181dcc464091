/*
 * Shows the detail of one training entry as a list. It reads "SysNo" from its intent, as
 * FragTrainWork passes it, and posts that value once when created. The reply's rows are appended
 * to the list the adapter shows. The back and right header views finish the screen or open
 * SearchActivity.
 */
package com.norrilor.fjob517.activitywantjob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.adapter.TrainWorkAdapter;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训详情
 */
public class TrainWorkActivity extends Activity implements View.OnClickListener{
	private ListView lv;
	private TrainWorkAdapter trainAdapter;
	private List<HatchBean> trainlist;  
	/**
	 * Id of the entry to show, copied from the "SysNo" extra and sent as the only request
	 * parameter.
	 */
	private String sysno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_work);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		sysno = getIntent().getStringExtra("SysNo");
		// The adapter shares this list, so rows added in the reply show up once the adapter is
		// notified.
		trainlist = new ArrayList<HatchBean>();
		trainAdapter = new TrainWorkAdapter(TrainWorkActivity.this, trainlist);
		
		lv = (ListView) findViewById(R.id.lv_trainwork);
		lv.setAdapter(trainAdapter);
		
		initData();
	}
	/**
	 * 获取网络数据通用接口
	 */
	private void initData() {
		// 获得请求服务器参数
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// If the extra is missing, sysno is null and is put into the request as such.
		postPairs.put("SysNo", sysno);
		
		HttpRequest request = new HttpRequest.Builder(this,
				getTrainWorkInfoUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					// only checks that the response is valid JSON
					new JSONObject(dataStr);
					LoginBean loginBean = gson.fromJson(dataStr, LoginBean.class);
					// Rows are appended to whatever is already held. The request runs once per
					// onCreate, so each new screen starts from an empty list.
					trainlist.addAll(loginBean.getList());
					// Unlike the paged fragments, there is no pull-to-refresh view here, so
					// nothing else needs to be ended after the rows are added.
					trainAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TrainWorkActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public static String getTrainWorkInfoUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// The given value is appended to the base URL from StaticURL after "&Traditional=",
		// without encoding.
		sb.append(StaticURL.getTrainWorkInfo()).append("&Traditional=").append(Traditional);
		return sb.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(TrainWorkActivity.this,SearchActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
