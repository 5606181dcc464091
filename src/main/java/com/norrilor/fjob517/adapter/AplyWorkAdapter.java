/*
 * Binds a list of MyAplyBeanOne records to rows showing apply name, type, company and date. Rows
 * are inflated from item_aplywork through the owning FragWork and reused by way of a ViewHolder
 * kept in each view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitymyaply.FragWork;
import com.norrilor.fjob517.bean.MyAplyBeanOne;

import java.util.List;

public class AplyWorkAdapter extends BaseAdapter {

	private FragWork mActivity;
	private List<MyAplyBeanOne> worklist;
	private LayoutInflater mInflater;

	public AplyWorkAdapter(FragWork fragWork, List<MyAplyBeanOne> worklist) {
		this.mActivity = fragWork;
		// Holds the caller's list by reference; call notifyDataSetChanged after changing it so the
		// size and rows stay in step.
		this.worklist = worklist;

	}

	@Override
	public int getCount() {
		return worklist.size();
	}

	@Override
	public Object getItem(int position) {
		return worklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the root view's layout_ attributes from item_aplywork are not
			// applied.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_aplywork, null);
			holder.aplyName = (TextView) convertView
					.findViewById(R.id.aply_name);
			holder.aplyType = (TextView) convertView
					.findViewById(R.id.aply_type);
			holder.aplyCompany = (TextView) convertView
					.findViewById(R.id.aply_company);
			holder.aplyDate = (TextView) convertView
					.findViewById(R.id.aply_date);

			convertView.setTag(holder);
		} else {
			// Reused rows skip the findViewById lookups, and all four fields are overwritten below
			// for the new position.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.aplyName.setText(worklist.get(position).getApplyName());
		holder.aplyType.setText(worklist.get(position).getApplyType());
		holder.aplyCompany.setText(worklist.get(position).getApplyCompany());
		holder.aplyDate.setText(worklist.get(position).getApplyDate());

		return convertView;
	}

	class ViewHolder {
		private TextView aplyName, aplyType, aplyCompany, aplyDate;
	}
}
