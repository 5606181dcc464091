/*
 * Loads remote images into views through the shared Universal Image Loader, using one common
 * option set.
 */
package com.norrilor.fjob517.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通过JobAplication里初始化的Universal Image Loader加载网络图片
 */
public class UILRequestManager {

	/**
	 * Images are cached in memory and on disk. RGB_565 uses two bytes per pixel instead of four
	 * and drops alpha.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
