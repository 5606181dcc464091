/*
 * Binds a list of HatchBean news items to item_infolist rows, one row per item, with the thumbnail
 * loaded through UILRequestManager. Rows are recycled through a ViewHolder kept in each row's tag,
 * so the child views are looked up only when a row is first inflated.
 */
package com.norrilor.fjob517.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activityspaceinfo.FragInfo;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

/**
 * List adapter for the news fragment, showing a thumbnail, a title and a date per row.
 */
public class InfoAdapter extends BaseAdapter {

	private FragInfo mActivity;
	private List<HatchBean> infolist;

	/**
	 * The caller's list is kept as given, so the owner must call notifyDataSetChanged after
	 * changing it.
	 */
	public InfoAdapter(FragInfo fragInfo, List<HatchBean> infolist) {
		this.mActivity = fragInfo;
		this.infolist = infolist;

	}

	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public Object getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The fragment's inflater is used and the row is inflated without a parent, so the row
			// root's layout params are not resolved against the list.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_infolist, null);
			holder.infoImg = (ImageView) convertView
					.findViewById(R.id.info_img);
			holder.infoName = (TextView) convertView
					.findViewById(R.id.info_name);
			holder.infoDate = (TextView) convertView
					.findViewById(R.id.info_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.infoName.setText(infolist.get(position).getNewsName());
		holder.infoDate.setText(infolist.get(position).getNewsDate());
		// Runs on every bind, including recycled rows, so a reused ImageView is switched to the
		// new item's thumbnail.
		UILRequestManager.displayImage(infolist.get(position).getNewsThumb(),
				holder.infoImg);
		return convertView;
	}

	class ViewHolder {
		private ImageView infoImg;
		private TextView infoName, infoDate;

	}
}
