/*
 * A base model carrying the token and SysNo strings, which HatchBean and MyAplyBeanOne inherit.
 */
package com.norrilor.fjob517.bean;

public class JobBeanone {
	/**
	 * 接受服务器token 和 SysNo；
	 * */
	private String token ;
	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	private String SysNo  ;
	

}
