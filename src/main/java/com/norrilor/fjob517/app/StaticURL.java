/*
 * Builds the server endpoint addresses that the app calls. Every getter appends a fixed index.php
 * query, naming a module m and an action a, to one base URL. Changing the base therefore redirects
 * every request. The other constants are request parameter names and fixed values.
 */
package com.norrilor.fjob517.app;

/**
 * @function 定义静态的URL
 */
public class StaticURL {
	/**
	 * Read once when the class loads; setting the jobportal.url system property after that has no
	 * effect on this constant.
	 */
	public static final String URL = System.getProperty("jobportal.url",
			"http://jobportal.example/DataApi"); // 请求网地址，系统属性jobportal.url可改
	public static final String PASSWORD = "password"; // json参数password
	public static final String USERNAME = "username"; // json参数username
	public static final String INDEX = "index"; // json请求的主页
	public static final String PT_FID = "127";
	public static final String TEMPPATH = "127517jobCache";
	/**
	 * Built once at class load from the value of JobAplication.mTraditional at that moment. If
	 * that value is still null then, the suffix becomes "&Traditional=null". Later changes to
	 * mTraditional are not picked up.
	 */
	public static final String SUFFIX_URL = "&Traditional="
			+ JobAplication.mTraditional; // URL后缀

	/**
	 * 获取登录地址
	 */
	public static String getLogin() {
		// Example: this returns the base followed by "/index.php?m=User&a=DoLogin", and a new
		// String is built on each call.
		return URL + "/index.php?m=User&a=DoLogin";
	}

	/**
	 * 获取注册地址
	 */
	public static String getRegister() {
		return URL + "/index.php?m=User&a=DoRegister";
	}

	/**
	 * 获取忘记密码地址
	 */
	public static String getForgetPass() {
		return URL + "/index.php?m=User&a=ForgetPass";
	}

	/**
	 * 获取意见反馈地址
	 */
	public static String getFeedback() {
		return URL + "/index.php?m=User&a=feedback";
	}

	/**
	 * 获取用户申请列表地址
	 */
	public static String getUserApplyList() {
		return URL + "/index.php?m=User&a=UserApplyList";
	}

	/**
	 * 获取用户信息
	 */
	public static String getUserInfo() {
		return URL + "/index.php?m=User&a=GetUserInfo";
	}

	/**
	 * 修改用户信息
	 */
	public static String getUpdateUserInfo() {
		return URL + "/index.php?m=User&a=UpdateUserInfo";
	}

	/**
	 * 人才导师列表
	 */
	public static String getTutorList() {
		// The CreateWork module serves the tutor and space lists and details, and the project
		// upload.
		return URL + "/index.php?m=CreateWork&a=getTutorList";
	}

	/**
	 * 人才导师详情
	 */
	public static String getTutorInfo() {
		return URL + "/index.php?m=CreateWork&a=getTutorInfo";
	}

	/**
	 * 创业空间列表
	 */
	public static String getSpaceList() {
		return URL + "/index.php?m=CreateWork&a=getSpaceList";
	}

	/**
	 * 创业空间详情
	 */
	public static String getSpaceInfo() {
		return URL + "/index.php?m=CreateWork&a=getSpaceInfo";
	}

	/**
	 * 上传创业项目
	 */
	public static String getUploadProject() {
		return URL + "/index.php?m=CreateWork&a=UploadProject";
	}

	/**
	 * 资讯列表
	 */
	public static String getItKerData() {
		// The News module serves both the news and the policy lists and details.
		return URL + "/index.php?m=News&a=getNewsList";
	}

	/**
	 * 资讯详情
	 */
	public static String getInfoFromItKer() {
		return URL + "/index.php?m=News&a=getNewsInfo";
	}

	/**
	 * 政策法规 列表
	 */
	public static String getPoliceList() {
		return URL + "/index.php?m=News&a=getPoliceList";
	}

	/**
	 * 政策法规 详情
	 */
	public static String getPoliceInfo() {
		return URL + "/index.php?m=News&a=getPoliceInfo";
	}

	/**
	 * 公益培训列表
	 */
	public static String getTrainList() {
		// The Train module covers training lists and details; the Work module below covers
		// training posts, on-the-job posts and applications.
		return URL + "/index.php?m=Train&a=getTrainList";
	}

	/**
	 * 公益培训详情
	 */
	public static String getTrainInfo() {
		return URL + "/index.php?m=Train&a=getTrainInfo";
	}

	/**
	 * 培训岗位：岗位列表
	 */
	public static String getTrainWorkList() {
		return URL + "/index.php?m=Work&a=getTrainWorkList";
	}

	/**
	 * 培训岗位：岗位详情
	 */
	public static String getTrainWorkInfo() {
		return URL + "/index.php?m=Work&a=getTrainWorkInfo";
	}

	/**
	 * 岗位申请
	 */
	public static String getApplyWork() {
		return URL + "/index.php?m=Work&a=ApplyWork";
	}

	/**
	 * 在职岗位--岗位列表
	 */
	public static String getWorkList() {
		return URL + "/index.php?m=Work&a=getWorkList";
	}

	/**
	 * 在职岗位--岗位详情
	 */
	public static String getWorkInfo() {
		return URL + "/index.php?m=Work&a=getWorkInfo";
	}

	/**
	 * 获取头部轮播图片
	 */
	public static String getBannerUrl() {
		// The Index module serves the banner list and the share image.
		return URL + "/index.php?m=Index&a=GetBannerList";
	}

	/**
	 * 获取分享图片
	 */
	public static String getShareImage() {
		return URL + "/index.php?m=Index&a=GetShareImage";
	}

}
