/*
 * One flat model holds parsed items from several kinds of list and detail responses: job posts,
 * training, news, spaces and tutors. Each kind has its own group of String fields, and token and
 * SysNo are inherited from JobBeanone. Fields that never receive a value stay null. Each getter
 * and setter pair reads or writes exactly one field, with no conversion or checking.
 */
package com.norrilor.fjob517.bean;

//解析岗位
public class HatchBean extends JobBeanone{
	/**
	 * 解析在职岗位列表中的Json返回数据的数据模型类
	 * **/
	//在岗岗位
	private String WorkCompany ; 
	/**
	 * Contact details for a job post are kept as raw strings, with no format checks.
	 */
	private String WorkContact ; 
	private String WorkTel ; 
	private String WorkEmail ; 
	private String WorkRes ; 
	private String WorkCon ; 
	private String WorkPlace ; 
	/**
	 * Salary is a String, so ranges or units are stored as text and cannot be compared as numbers
	 * without parsing.
	 */
	private String WorkSalary ; 
	/**
	 * WorkName, WorkCompany and WorkPlace are the three values that WorkInfoAdapter shows in each
	 * row.
	 */
	private String WorkName ; 
	private String WorkImg ; 
	//解析培训类
	private String TrainName ;  
	/**
	 * Training list fields: the place and the image that go with the name above.
	 */
	private String TrainPlace ; 
	private String TrainImg ; 
	//解析培训详情
	private String TrainDetail ;  
	private String TrainContact ; 
	/**
	 * TrainContacrTel keeps this exact spelling in its getter and setter, so callers must use it
	 * as written.
	 */
	private String TrainContacrTel ; 
	private String TrainEmail ; 
	//解析资讯列表
	private String NewsName ; 
	/**
	 * NewsDate is a plain String, so no date parsing or ordering happens here.
	 */
	private String NewsContent ; 
	private String NewsDate ; 
	private String NewsThumb ; 
	//解析创业空间列表类
	private String SpaceName ; 
	/**
	 * Space list fields come first, followed by the fields used only in a single space's detail.
	 */
	private String SpaceDesc ; 
	private String SpaceImg ; 
	//解析创业空间详情类
	private String SpaceWkTime ; 
	private String SpaceContact ; 
	private String SpaceTel ; 
	private String SpaceEmail ; 
	private String SpaceAddress ; 
	private String SpaceContent ; 
	//解析创业导师类
	private String TutorName ; 
	private String TutorCate ; 
	private String TutorDesc ; 
	private String TutorImg ; 
	//解析创业导师详情
	private String TutorTel ; 
	private String TutorContent ; 
	private String TutorEmail ; 
	/**
	 * Returns null when no value has been stored.
	 */
	public String getWorkCompany() {
		return WorkCompany;
	}
	public void setWorkCompany(String workCompany) {
		WorkCompany = workCompany;
	}
	public String getWorkContact() {
		return WorkContact;
	}
	public void setWorkContact(String workContact) {
		WorkContact = workContact;
	}
	public String getWorkTel() {
		return WorkTel;
	}
	public void setWorkTel(String workTel) {
		WorkTel = workTel;
	}
	public String getWorkEmail() {
		return WorkEmail;
	}
	public void setWorkEmail(String workEmail) {
		WorkEmail = workEmail;
	}
	public String getWorkRes() {
		return WorkRes;
	}
	public void setWorkRes(String workRes) {
		WorkRes = workRes;
	}
	public String getWorkCon() {
		return WorkCon;
	}
	public void setWorkCon(String workCon) {
		WorkCon = workCon;
	}
	/**
	 * Read by WorkInfoAdapter for each row; a null value shows as empty text in the TextView.
	 */
	public String getWorkPlace() {
		return WorkPlace;
	}
	public void setWorkPlace(String workPlace) {
		WorkPlace = workPlace;
	}
	public String getWorkSalary() {
		return WorkSalary;
	}
	public void setWorkSalary(String workSalary) {
		WorkSalary = workSalary;
	}
	/**
	 * Read by WorkInfoAdapter into the work_name view of each row.
	 */
	public String getWorkName() {
		return WorkName;
	}
	public void setWorkName(String workName) {
		WorkName = workName;
	}
	public String getWorkImg() {
		return WorkImg;
	}
	public void setWorkImg(String workImg) {
		WorkImg = workImg;
	}
	public String getNewsName() {
		return NewsName;
	}
	public void setNewsName(String newsName) {
		NewsName = newsName;
	}
	public String getNewsContent() {
		return NewsContent;
	}
	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}
	public String getNewsDate() {
		return NewsDate;
	}
	public void setNewsDate(String newsDate) {
		NewsDate = newsDate;
	}
	public String getNewsThumb() {
		return NewsThumb;
	}
	public void setNewsThumb(String newsThumb) {
		NewsThumb = newsThumb;
	}
	public String getSpaceName() {
		return SpaceName;
	}
	public void setSpaceName(String spaceName) {
		SpaceName = spaceName;
	}
	public String getSpaceDesc() {
		return SpaceDesc;
	}
	public void setSpaceDesc(String spaceDesc) {
		SpaceDesc = spaceDesc;
	}
	public String getSpaceImg() {
		return SpaceImg;
	}
	public void setSpaceImg(String spaceImg) {
		SpaceImg = spaceImg;
	}
	public String getSpaceWkTime() {
		return SpaceWkTime;
	}
	public void setSpaceWkTime(String spaceWkTime) {
		SpaceWkTime = spaceWkTime;
	}
	public String getSpaceContact() {
		return SpaceContact;
	}
	public void setSpaceContact(String spaceContact) {
		SpaceContact = spaceContact;
	}
	public String getSpaceTel() {
		return SpaceTel;
	}
	public void setSpaceTel(String spaceTel) {
		SpaceTel = spaceTel;
	}
	public String getSpaceEmail() {
		return SpaceEmail;
	}
	public void setSpaceEmail(String spaceEmail) {
		SpaceEmail = spaceEmail;
	}
	public String getSpaceAddress() {
		return SpaceAddress;
	}
	public void setSpaceAddress(String spaceAddress) {
		SpaceAddress = spaceAddress;
	}
	public String getSpaceContent() {
		return SpaceContent;
	}
	public void setSpaceContent(String spaceContent) {
		SpaceContent = spaceContent;
	}
	/**
	 * The training detail accessors are declared before the training list accessors, but their
	 * order has no effect.
	 */
	public String getTrainDetail() {
		return TrainDetail;
	}
	public void setTrainDetail(String trainDetail) {
		TrainDetail = trainDetail;
	}
	public String getTrainContact() {
		return TrainContact;
	}
	public void setTrainContact(String trainContact) {
		TrainContact = trainContact;
	}
	public String getTrainContacrTel() {
		return TrainContacrTel;
	}
	public void setTrainContacrTel(String trainContacrTel) {
		TrainContacrTel = trainContacrTel;
	}
	public String getTrainEmail() {
		return TrainEmail;
	}
	public void setTrainEmail(String trainEmail) {
		TrainEmail = trainEmail;
	}

	public String getTrainName() {
		return TrainName;
	}
	public void setTrainName(String trainName) {
		TrainName = trainName;
	}
	public String getTrainPlace() {
		return TrainPlace;
	}
	public void setTrainPlace(String trainPlace) {
		TrainPlace = trainPlace;
	}
	public String getTrainImg() {
		return TrainImg;
	}
	public void setTrainImg(String trainImg) {
		TrainImg = trainImg;
	}
	/**
	 * The tutor accessors cover both the list and the detail fields of the same object.
	 */
	public String getTutorName() {
		return TutorName;
	}
	public void setTutorName(String tutorName) {
		TutorName = tutorName;
	}
	public String getTutorCate() {
		return TutorCate;
	}
	public void setTutorCate(String tutorCate) {
		TutorCate = tutorCate;
	}
	public String getTutorDesc() {
		return TutorDesc;
	}
	public void setTutorDesc(String tutorDesc) {
		TutorDesc = tutorDesc;
	}
	public String getTutorImg() {
		return TutorImg;
	}
	public void setTutorImg(String tutorImg) {
		TutorImg = tutorImg;
	}
	public String getTutorTel() {
		return TutorTel;
	}
	public void setTutorTel(String tutorTel) {
		TutorTel = tutorTel;
	}
	public String getTutorContent() {
		return TutorContent;
	}
	public void setTutorContent(String tutorContent) {
		TutorContent = tutorContent;
	}
	public String getTutorEmail() {
		return TutorEmail;
	}
	/**
	 * Setters replace the stored reference with no null check, so passing null clears a field.
	 */
	public void setTutorEmail(String tutorEmail) {
		TutorEmail = tutorEmail;
	} 
}
