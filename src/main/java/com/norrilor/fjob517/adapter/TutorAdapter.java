/*
 * Lists HatchBean records as tutor rows with an image, a name, a category and a description. Rows
 * are inflated from item_tutorlist through the owning FragTutor and reused by way of a ViewHolder
 * kept in the view's tag.
 */
package com.norrilor.fjob517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitywantspace.FragTutor;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

public class TutorAdapter extends BaseAdapter {

	private FragTutor mActivity;
	private List<HatchBean> tutorlist;
	private LayoutInflater mInflater;

	public TutorAdapter(FragTutor fragTutor, List<HatchBean> tutorlist) {
		this.mActivity = fragTutor;
		// Holds the caller's list by reference; after changing it, notify the adapter so getCount
		// and the rows agree.
		this.tutorlist = tutorlist;

	}

	@Override
	public int getCount() {
		return tutorlist.size();
	}

	@Override
	public Object getItem(int position) {
		return tutorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, not any field of the records, so they shift with the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the root layout_ attributes of item_tutorlist.
			convertView = mActivity.getLayoutInflater(null).inflate(
					R.layout.item_tutorlist, null);
			holder.tutorImg = (ImageView) convertView
					.findViewById(R.id.tutor_img);
			holder.tutorName = (TextView) convertView
					.findViewById(R.id.tutor_name);
			holder.tutorCate = (TextView) convertView
					.findViewById(R.id.tutor_cate);
			holder.tutorDesc = (TextView) convertView
					.findViewById(R.id.tutor_desc);
			convertView.setTag(holder);
		} else {
			// A reused row takes its holder from the tag, and all three texts are overwritten
			// below.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tutorName.setText(tutorlist.get(position).getTutorName());
		holder.tutorCate.setText(tutorlist.get(position).getTutorCate());
		holder.tutorDesc.setText(tutorlist.get(position).getTutorDesc());
		// The image is requested on every bind, so a recycled row shows the current tutor's image
		// URL.
		UILRequestManager.displayImage(tutorlist.get(position).getTutorImg(),
				holder.tutorImg);
		return convertView;
	}

	class ViewHolder {
		private ImageView tutorImg;
		private TextView tutorName, tutorCate, tutorDesc;

	}
}
