/*
 * Holds the logged-in user's profile strings, the banner list, a list of HatchBean items, the
 * nickname and the share image. It also inherits SysNo and Token from JobBeantwo. JobAplication
 * stores one instance as loginBean, and isLogin() treats a non-null value there as logged in.
 */
package com.norrilor.fjob517.bean;

import java.util.ArrayList;

public class LoginBean extends JobBeantwo{
	/**
	 * 接受数据的模型类
	 * */
	
	private String UserName;
	private String UserPic;
	private String UserEdu;
	private String UserTel;
	/**
	 * Gender is a String here, unlike the int Gender in JobBean, so its value is kept as text.
	 */
	private String UserGender;
	private String UserWorkYear;
	private String UserSchool;
	//轮播图
	private ArrayList<Bannerbean> BannerList ;
	//解析岗位
	private ArrayList<HatchBean> list;
	private String NickName;
	private String ShareImage;
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getShareImage() {
		return ShareImage;
	}
	public void setShareImage(String shareImage) {
		ShareImage = shareImage;
	}
	public ArrayList<Bannerbean> getBannerList() {
		return BannerList;
	}
	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getBannerList.
	 */
	public void setBannerList(ArrayList<Bannerbean> bannerList) {
		BannerList = bannerList;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserPic() {
		return UserPic;
	}
	public void setUserPic(String userPic) {
		UserPic = userPic;
	}
	public String getUserEdu() {
		return UserEdu;
	}
	public void setUserEdu(String userEdu) {
		UserEdu = userEdu;
	}
	public String getUserTel() {
		return UserTel;
	}
	public void setUserTel(String userTel) {
		UserTel = userTel;
	}
	public String getUserGender() {
		return UserGender;
	}
	public void setUserGender(String userGender) {
		UserGender = userGender;
	}
	public String getUserWorkYear() {
		return UserWorkYear;
	}
	public void setUserWorkYear(String userWorkYear) {
		UserWorkYear = userWorkYear;
	}
	public String getUserSchool() {
		return UserSchool;
	}
	public void setUserSchool(String userSchool) {
		UserSchool = userSchool;
	}
	public ArrayList<HatchBean> getList() {
		return list;
	}
	/**
	 * The caller's ArrayList is likewise kept rather than copied, and it may be null.
	 */
	public void setList(ArrayList<HatchBean> list) {
		this.list = list;
	}
	
	
}
