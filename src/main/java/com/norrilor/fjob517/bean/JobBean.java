/*
 * Declares the fields of a broad request and response model. It covers account and profile values,
 * paging and search parameters, and application records. It also repeats the job, training, news,
 * space and tutor fields found in HatchBean. Because no methods are declared, these private fields
 * can be reached only from inside the class or by reflection.
 */
package com.norrilor.fjob517.bean;

public class JobBean {
	/**
	 * 接受数据的模型类
	 * */
	private String token ; //token编码
	private String Mobile ; //手机号
	private String PassWord ; //密码
	private String ComPassWord ; //重复密码
	/**
	 * The int fields, such as Gender, UserID, PageIndex and Wid, default to 0 until set. A Gender
	 * of 0 therefore means no value was stored.
	 */
	private int Gender; // 性别1、男 2、女
	private String NickName ; //用户昵称
	private String School ; //用户学校
	private String Education ; //学历
	private String Picture ; //HeadPicture
	private String GoodAt ; //技能特长
	private String WorkYear ; //工作年限
	private String Age; //年龄
	private int UserID;
	//我要创业参数
	private String SpaceName ; 
	private String SpaceDesc ; 
	private String SpaceImg ; 
	private String SpaceWkTime ; 
	private String SpaceContact ; 
	private String SpaceTel ; 
	private String SpaceEmail ; 
	private String SpaceAddress ; 
	private String SpaceContent ; 
	//政策法规参数
	private String Type ;
	//技术导师 参数
	private int PageIndex ;
	/**
	 * PageSize, From and End are ints as well, and nothing here checks how they relate to each
	 * other.
	 */
	private int PageSize ;
	private int From ;
	private int End ;
	//技术导师详情
	private String ObjectId ;
	//关键字搜索
	private String KeyWord ;
	//注册验证码
	private String SysNo  ;
	//公益详情
	private int Wid ;
	//申请人信息
	private String ApplyName ;
	private String ApplyCompany ;
	private String ApplyDate ;
	private String ApplyType ;
	private String ApplyStatus ;
	//联系电话
	private String ContactTel ;
	//项目描述
	private String ProDesc ;
	//上传项目
	private String ObjectType;
	private String WorkCompany ; 
	private String WorkContact ; 
	private String WorkTel ; 
	private String WorkEmail ; 
	private String WorkRes ; 
	private String WorkCon ; 
	private String WorkPlace ; 
	private String WorkSalary ; 
	private String WorkName ; 
	private String WorkImg ; 
	private String WorkDesc ; 
	private String TrainName ;  
	private String TrainPlace ; 
	private String TrainImg ; 
	private String TrainDetail ;  
	private String TrainContact ; 
	private String TrainContacrTel ; 
	private String TrainEmail ; 
	private String NewsName ; 
	private String NewsContent ; 
	private String NewsDate ; 
	private String NewsThumb ; 
	private String TutorName ; 
	private String TutorCate ; 
	private String TutorDesc ; 
	private String TutorImg ; 
	private String TutorTel ; 
	private String TutorEmail ; 
	private String TutorContent ; 
	private String ApplyTypeCode;
	//创业项目
	private String list ;
	private String total ;
	
}
