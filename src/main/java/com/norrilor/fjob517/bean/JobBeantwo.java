/*
 * A base model for SysNo and Token that LoginBean extends; unlike in JobBeanone, its token field
 * is named Token.
 */
package com.norrilor.fjob517.bean;

public class JobBeantwo {
	/**
	 * 接受服务器SysNo和Tocken；
	 * */
	
	private String SysNo ;
	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	private String Token ;

}
