/*
 * Lists HatchBean records as job rows with an image and a name. Rows are inflated from
 * item_trainworklist through the owning FragTrainWork and reused by way of a ViewHolder kept in
 * the view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitywantjob.FragTrainWork;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

public class TrainWorkListAdapter extends BaseAdapter {

	private FragTrainWork mActivity;
	private List<HatchBean> trainlist;
	private LayoutInflater mInflater;

	public TrainWorkListAdapter(FragTrainWork fragTrainWork,
			List<HatchBean> trainlist) {
		this.mActivity = fragTrainWork;
		// Keeps the caller's list reference, so changes to that list show after the adapter is
		// notified.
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
		// Ids are the positions themselves, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the root view of item_trainworklist loses its layout_
			// attributes.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_trainworklist, null);
			holder.workImg = (ImageView) convertView
					.findViewById(R.id.work_img);
			holder.workName = (TextView) convertView
					.findViewById(R.id.work_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.workName.setText(trainlist.get(position).getWorkName());
		// The image is loaded on every bind, recycled rows included, so a reused ImageView gets
		// the current item's URL.
		UILRequestManager.displayImage(trainlist.get(position).getWorkImg(),
				holder.workImg);
		return convertView;
	}

	class ViewHolder {
		private ImageView workImg;
		private TextView workName;
	}
}
