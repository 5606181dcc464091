/*
 * Binds a list of HatchBean job posts to list rows, showing each post's name, company and place.
 * It reads the List it was given on every call rather than a copy, so the row count and contents
 * follow that list. A view holder stored as each row's tag caches the row's TextViews, so
 * findViewById runs only once per inflated row.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitywantjob.FragWorkInfo;
import com.norrilor.fjob517.bean.HatchBean;

import java.util.List;

/**
 * 培训岗位
 */
public class WorkInfoAdapter extends BaseAdapter {

	private FragWorkInfo mActivity;
	private List<HatchBean> workinfolist;
	private LayoutInflater mInflater;

	/**
	 * The list must be non-null, because getCount calls size() on it directly.
	 */
	public WorkInfoAdapter(FragWorkInfo fragWorkInfo, List<HatchBean> workinfolist) {
		mActivity = fragWorkInfo;
		this.workinfolist = workinfolist;
	}

	@Override
	public int getCount() {
		return workinfolist.size();
	}

	@Override
	public Object getItem(int position) {
		return workinfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are cached in a holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_workinfolist, null);

			holder.workName = (TextView) convertView
					.findViewById(R.id.work_name);
			holder.workCompany = (TextView) convertView
					.findViewById(R.id.work_company);
			holder.workPlace = (TextView) convertView
					.findViewById(R.id.work_place);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder and skips the view lookups.
			holder = (ViewHolder) convertView.getTag();
		}

		// All three fields are set on every call, so a recycled row never keeps text from an
		// earlier item.
		holder.workName.setText(workinfolist.get(position).getWorkName());
		holder.workCompany.setText(workinfolist.get(position).getWorkCompany());
		holder.workPlace.setText(workinfolist.get(position).getWorkPlace());

		return convertView;
	}

	class ViewHolder {
		private TextView workName;
		private TextView workCompany;
		private TextView workPlace;
	}

}
