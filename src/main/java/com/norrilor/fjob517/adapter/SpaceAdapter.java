/*
 * Lists HatchBean records as space rows with an image, a name and a description. Rows are inflated
 * from item_spacelist through the owning FragSpace and reused by way of a ViewHolder kept in the
 * view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitywantspace.FragSpace;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

public class SpaceAdapter extends BaseAdapter {

	private FragSpace mActivity;
	private List<HatchBean> spacelist;
	private LayoutInflater mInflater;

	public SpaceAdapter(FragSpace fragSpace, List<HatchBean> spacelist) {
		this.mActivity = fragSpace;
		// Keeps the caller's list reference, so updates to that list appear after the adapter is
		// notified.
		this.spacelist = spacelist;

	}

	@Override
	public int getCount() {
		return spacelist.size();
	}

	@Override
	public Object getItem(int position) {
		return spacelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the root layout_ attributes of item_spacelist.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_spacelist, null);
			holder.spaceImg = (ImageView) convertView
					.findViewById(R.id.space_img);
			holder.spaceName = (TextView) convertView
					.findViewById(R.id.space_name);
			holder.spaceDesc = (TextView) convertView
					.findViewById(R.id.space_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.spaceName.setText(spacelist.get(position).getSpaceName());
		holder.spaceDesc.setText(spacelist.get(position).getSpaceDesc());
		// Runs on every bind, recycled rows included, so the image always follows the item now at
		// this position.
		UILRequestManager.displayImage(spacelist.get(position).getSpaceImg(),
				holder.spaceImg);
		return convertView;
	}

	class ViewHolder {
		private ImageView spaceImg;
		private TextView spaceName, spaceDesc;

	}
}
