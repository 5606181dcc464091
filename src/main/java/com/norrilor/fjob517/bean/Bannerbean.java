/*
 * A single-field holder for one carousel image address.
 */
package com.norrilor.fjob517.bean;

public class Bannerbean {
	/**
	 * 轮播图
	 * */
	private String Image;

	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
}
