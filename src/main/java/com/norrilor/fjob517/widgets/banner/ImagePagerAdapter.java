/*
 * Supplies one ImageView page per image address. Positions are wrapped onto the list, so a looping
 * adapter can report a near-endless count.
 */
package com.norrilor.fjob517.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrilor.fjob517.utils.UILRequestManager;

import java.util.List;

/**
 * 轮播图的适配器：每个地址一页图片；isInfiniteLoop为true时图片循环重复，没有尽头
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageUrlList;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<String> imageUrlList, boolean isInfiniteLoop) {
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.isInfiniteLoop = isInfiniteLoop;
	}

	@Override
	public int getCount() {
		if (isInfiniteLoop && !imageUrlList.isEmpty()) {
			// An empty list reports 0 even when looping, so instantiateItem never divides by a
			// zero size.
			return Integer.MAX_VALUE;
		}
		return imageUrlList.size();
	}

	/**
	 * 图片的张数
	 */
	public int getRealCount() {
		return imageUrlList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With three addresses, position 7 shows address 1.
		UILRequestManager.displayImage(imageUrlList.get(position % imageUrlList.size()), imageView);
		container.addView(imageView);
		// The page object is the view itself, which is why isViewFromObject compares identity and
		// destroyItem removes it directly.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
