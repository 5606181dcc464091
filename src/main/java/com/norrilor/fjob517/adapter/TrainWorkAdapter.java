/*
 * Shows full job records from HatchBean, each row with seven text fields and an apply button.
 * Pressing the button while logged in posts UserID, Wid and ObjectType to the apply-work URL and
 * shows the server's raw reply in a toast. When not logged in, the button opens the login screen
 * instead. Rows are reused through a ViewHolder, and the button listener is replaced on every
 * bind.
 */
package com.norrilor.fjob517.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.httppost.HttpRequest;

import java.util.LinkedHashMap;
import java.util.List;

public class TrainWorkAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<HatchBean> trainlist;
	private LayoutInflater mInflater;
	/**
	 * Sent as ObjectType with every apply request this adapter makes.
	 */
	private String objectType = "TrainWork";

	public TrainWorkAdapter(Activity activity, List<HatchBean> trainlist) {
		this.mActivity = activity;
		this.trainlist = trainlist;

	}

	@Override
	public int getCount() {
		return trainlist.size();
	}

	@Override
	public Object getItem(int position) {
		return trainlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, not the records' SysNo.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent means the root layout_ attributes of item_trainwork are not applied.
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_trainwork, null);
			holder.workCompany = (TextView) convertView
					.findViewById(R.id.work_company);
			holder.workName = (TextView) convertView
					.findViewById(R.id.work_name);
			holder.workContact = (TextView) convertView
					.findViewById(R.id.work_contact);
			holder.workTel = (TextView) convertView.findViewById(R.id.work_tel);
			holder.workEmail = (TextView) convertView
					.findViewById(R.id.work_email);
			holder.workRes = (TextView) convertView.findViewById(R.id.work_res);
			holder.workCon = (TextView) convertView.findViewById(R.id.work_con);
			holder.workBtn = (Button) convertView.findViewById(R.id.work_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured per bind as a final local, so the listener set below posts the SysNo of the
		// item now shown, even in a recycled row.
		final String wid = trainlist.get(position).getSysNo();
		// Builds the heading as name followed by company in parentheses; for example, name "A" and
		// company "B" give "A(B)".
		holder.workCompany.setText(trainlist.get(position).getWorkName() + "("
				+ trainlist.get(position).getWorkCompany() + ")");
		holder.workName.setText(trainlist.get(position).getWorkName());
		holder.workContact.setText(trainlist.get(position).getWorkContact());
		holder.workTel.setText(trainlist.get(position).getWorkTel());
		holder.workEmail.setText(trainlist.get(position).getWorkEmail());
		holder.workRes.setText(trainlist.get(position).getWorkRes());
		holder.workCon.setText(trainlist.get(position).getWorkCon());
		// A new listener replaces the old one on each bind, so a reused button never keeps a
		// previous row's id.
		holder.workBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (JobAplication.isLogin) {
					submit(wid);
				} else {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	private void submit(String wid) {
		LinkedHashMap<String, String> postValue = new LinkedHashMap<String, String>();
		// UserID is read from JobAplication.mId when the button is pressed, not when the row is
		// bound.
		postValue.put("UserID", JobAplication.mId);
		postValue.put("Wid", wid);
		postValue.put("ObjectType", objectType);

		HttpRequest request = new HttpRequest.Builder(mActivity,
				getApplyWorkUrl(JobAplication.mTraditional)).postPairs(postValue)
				.isShowAnimation(false).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				// The reply is not parsed; the raw string is logged and shown in a toast.
				Log.e("tr======", resultStr);
				Toast.makeText(mActivity, resultStr, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Joins the flag with "&"; for example, "1" gives the StaticURL.getApplyWork() base followed
	 * by "&Traditional=1".
	 */
	public static String getApplyWorkUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getApplyWork()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}

	class ViewHolder {
		private TextView workCompany, workName, workContact, workTel,
				workEmail, workRes, workCon;
		private Button workBtn;
	}
}
