/*
 * Text-only counterpart of the news list: each HatchBean becomes an item_policelist row showing
 * its name and date, and the two TextViews are cached in a ViewHolder stored as the row's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activityspaceinfo.FragPolice;
import com.norrilor.fjob517.bean.HatchBean;

import java.util.List;

/**
 * List adapter for the policy fragment, showing a title and a date per row.
 */
public class PoliceAdapter extends BaseAdapter {

	private FragPolice mActivity;
	private List<HatchBean> policelist;

	/**
	 * Keeps the caller's list itself, so changes show only after notifyDataSetChanged.
	 */
	public PoliceAdapter(FragPolice fragPolice, List<HatchBean> policelist) {
		this.mActivity = fragPolice;
		this.policelist = policelist;

	}

	@Override
	public int getCount() {
		return policelist.size();
	}

	@Override
	public Object getItem(int position) {
		return policelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent; the holder is built once per new row.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_policelist, null);
			holder.policeName = (TextView) convertView
					.findViewById(R.id.police_name);
			holder.policeDate = (TextView) convertView
					.findViewById(R.id.police_date);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so rebinding needs no findViewById.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.policeName.setText(policelist.get(position).getNewsName());
		holder.policeDate.setText(policelist.get(position).getNewsDate());
		return convertView;
	}

	class ViewHolder {
		private TextView policeName, policeDate;

	}
}
