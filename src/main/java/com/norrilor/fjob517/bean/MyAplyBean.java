/*
 * Adds the user's list of application entries, each a MyAplyBeanOne, to JobBeantwo.
 */
package com.norrilor.fjob517.bean;

import java.util.ArrayList;

public class MyAplyBean extends JobBeantwo {
	/**
	 * 我的申请列表
	 * */
	private ArrayList<MyAplyBeanOne> list;

	public ArrayList<MyAplyBeanOne> getList() {
		return list;
	}
	public void setList(ArrayList<MyAplyBeanOne> list) {
		this.list = list;
	}
}
