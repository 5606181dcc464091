/*
 * Holds one record of the user's job applications: name, company, date, type, type code and
 * status, all as Strings. It also inherits token and SysNo from JobBeanone.
 */
package com.norrilor.fjob517.bean;

public class MyAplyBeanOne extends JobBeanone {
	/**
	 * 接受数据的模型类
	 * */
	private String ApplyName;
	private String ApplyCompany;
	private String ApplyDate;
	private String ApplyType;
	private String ApplyStatus;
	
	public String getApplyName() {
		return ApplyName;
	}
	public void setApplyName(String applyName) {
		ApplyName = applyName;
	}
	public String getApplyCompany() {
		return ApplyCompany;
	}
	public void setApplyCompany(String applyCompany) {
		ApplyCompany = applyCompany;
	}
	public String getApplyDate() {
		return ApplyDate;
	}
	public void setApplyDate(String applyDate) {
		ApplyDate = applyDate;
	}
	public String getApplyType() {
		return ApplyType;
	}
	public void setApplyType(String applyType) {
		ApplyType = applyType;
	}
	public String getApplyStatus() {
		return ApplyStatus;
	}
	public void setApplyStatus(String applyStatus) {
		ApplyStatus = applyStatus;
	}
	/**
	 * ApplyTypeCode is a separate String from ApplyType, and nothing here links the two or checks
	 * that they agree.
	 */
	public String getApplyTypeCode() {
		return ApplyTypeCode;
	}
	public void setApplyTypeCode(String applyTypeCode) {
		ApplyTypeCode = applyTypeCode;
	}
	private String ApplyTypeCode;
	
}
