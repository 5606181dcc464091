/*
 * Lists HatchBean records as rows with an image, a name and a place, all taken from the train
 * getters. Rows are inflated from item_hatch through the Activity's own inflater and reused by way
 * of a ViewHolder kept in the view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

public class HatchAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<HatchBean> hatchlist;
	private LayoutInflater mInflater;

	public HatchAdapter(Activity activity, List<HatchBean> hatchlist) {
		this.mActivity = activity;
		// Stores the caller's list by reference; the adapter never changes it.
		this.hatchlist = hatchlist;

	}

	@Override
	public int getCount() {
		return hatchlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hatchlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent means the root layout_ attributes of item_hatch are ignored.
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_hatch, null);
			holder.trainImg = (ImageView) convertView
					.findViewById(R.id.hatch_img);
			holder.trainName = (TextView) convertView
					.findViewById(R.id.hatch_name);
			holder.trainPlace = (TextView) convertView
					.findViewById(R.id.hatch_place);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.trainName.setText(hatchlist.get(position).getTrainName());
		holder.trainPlace.setText(hatchlist.get(position).getTrainPlace());

		// The image is requested again on every bind, recycled rows included, so each row shows
		// the URL of its current item rather than an earlier one.
		UILRequestManager.displayImage(hatchlist.get(position).getTrainImg(),
				holder.trainImg);
		return convertView;
	}

	class ViewHolder {
		private ImageView trainImg;
		private TextView trainName, trainPlace;
	}
}
