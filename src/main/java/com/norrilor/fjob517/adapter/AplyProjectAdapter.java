/*
 * Binds a list of MyAplyBeanOne records to rows showing apply type, name and date. Rows are
 * inflated from item_aplyproject through the owning FragProject and reused by way of a ViewHolder
 * kept in each view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitymyaply.FragProject;
import com.norrilor.fjob517.bean.MyAplyBeanOne;

import java.util.List;

public class AplyProjectAdapter extends BaseAdapter {

	private FragProject mActivity;
	private List<MyAplyBeanOne> projectlist;
	private LayoutInflater mInflater;

	public AplyProjectAdapter(FragProject fragProject,
			List<MyAplyBeanOne> projectlist) {
		// Keeps the caller's list reference, so changes to that list show up once the adapter is
		// notified.
		this.mActivity = fragProject;
		this.projectlist = projectlist;

	}

	@Override
	public int getCount() {
		return projectlist.size();
	}

	@Override
	public Object getItem(int position) {
		return projectlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout_ attributes on the item layout's root
			// view are not applied.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_aplyproject, null);
			holder.aplyType = (TextView) convertView
					.findViewById(R.id.aply_type);
			holder.aplyName = (TextView) convertView
					.findViewById(R.id.aply_name);
			holder.aplyDate = (TextView) convertView
					.findViewById(R.id.aply_date);

			convertView.setTag(holder);
		} else {
			// A recycled row carries its holder in the tag, and all three fields are rebound
			// below, so no values from the previous item remain.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.aplyType.setText(projectlist.get(position).getApplyType());
		holder.aplyName.setText(projectlist.get(position).getApplyName());
		holder.aplyDate.setText(projectlist.get(position).getApplyDate());

		return convertView;
	}

	class ViewHolder {
		private TextView aplyType, aplyName, aplyDate;
	}
}
