/*
 * Carries the parameters of one video or audio upload request as a mutable, serializable bean. It
 * records who uploads (user id, token, group id) and what is uploaded (name, title, size, MD5,
 * path). It also records how the upload is handled (public and transcode flags, catalog, priority)
 * and where the progress, transcode, review, control and image callbacks go. Every field has a
 * plain getter and setter with no checks, so a caller fills the fields it needs and reads them
 * back elsewhere. Unset fields stay null for strings and 0 for numbers, except the three that have
 * initial values.
 */
package com.zendarel.miguserver.bean;

import java.io.Serializable;

public class UploadVideoParams implements Serializable{

    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible changes to
     * the class; changing this number makes earlier serialized instances fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 2642541483408559662L;
    private String userId;	//user id
    private String token;	// token
    private String gid;		// Group id
    private String filename;//视频文件名称
    private String title;	//视频标题
    /**
     * Stored as a long so files larger than 2,147,483,647 bytes still fit; it stays 0 until
     * setFileSize is called.
     */
    private long fileSize;  //视频文件大小
    private String md5;     //视频文件MD5值    
    /**
     * Starts at 41 for every new instance and only setPublicFlag replaces it, so a caller that
     * never sets it sends 41.
     */
    private int publicFlag = 41;  //上传视频公开属性    
    /**
     * The default of 0 means a new instance asks for no transcoding unless a caller sets it to 1.
     */
    private int transFlag = 0;    //是否需要转码。0:不需要转码1:需要转码
    private String transVersion;  //转码类型    
    /**
     * Kept as the string "0" rather than a number, so it is non-null even when no catalog is
     * chosen.
     */
    private String catalogId = "0";
    private String tag;//视频相关标签
    private String desc;    	//视频的描述文字
    private String filepath;
    private String cbFinishUrl; 	//视频上传完成，回调地址
    private String cbUploadUrl;		//上传过程，回调地址
    private String cbTransUrl;		//转码完成回调地址
    private String cbReviewUrl;		//审核完成回调接口
    private String cbCtrlUrl;		//用于屏蔽完成、隐藏用户的回调。不填为不需要回调。
    private String cbImgUrl;        //合规图片生成后接收该图片的回调地址
    private String extension;		//额外映射信息，在转码和审核完毕通知消息中会原样返回该字段
    /**
     * A primitive int, so an unset priority reads as 0 rather than null.
     */
    private int priority;			//任务的优先级
    private String thumbPath;       //图片路径
    private String thumbServerUrl;  //缩略图服务器地址
    private String type;
    /**
     * Held as a String, so the two kinds are the texts "0" and "1"; null means the value was never
     * set.
     */
    private String fileUgcType;	//0:视频1:音频
    
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public int getPublicFlag() {
		return publicFlag;
	}
	public void setPublicFlag(int publicFlag) {
		this.publicFlag = publicFlag;
	}
	public int getTransFlag() {
		return transFlag;
	}
	public void setTransFlag(int transFlag) {
		this.transFlag = transFlag;
	}
	public String getTransVersion() {
		return transVersion;
	}
	public void setTransVersion(String transVersion) {
		this.transVersion = transVersion;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getCbFinishUrl() {
		return cbFinishUrl;
	}
	public void setCbFinishUrl(String cbFinishUrl) {
		this.cbFinishUrl = cbFinishUrl;
	}
	public String getCbUploadUrl() {
		return cbUploadUrl;
	}
	public void setCbUploadUrl(String cbUploadUrl) {
		this.cbUploadUrl = cbUploadUrl;
	}
	public String getCbTransUrl() {
		return cbTransUrl;
	}
	public void setCbTransUrl(String cbTransUrl) {
		this.cbTransUrl = cbTransUrl;
	}
	public String getCbReviewUrl() {
		return cbReviewUrl;
	}
	public void setCbReviewUrl(String cbReviewUrl) {
		this.cbReviewUrl = cbReviewUrl;
	}
	public String getCbCtrlUrl() {
		return cbCtrlUrl;
	}
	public void setCbCtrlUrl(String cbCtrlUrl) {
		this.cbCtrlUrl = cbCtrlUrl;
	}
	public String getCbImgUrl() {
		return cbImgUrl;
	}
	public void setCbImgUrl(String cbImgUrl) {
		this.cbImgUrl = cbImgUrl;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public String getThumbServerUrl() {
		return thumbServerUrl;
	}
	public void setThumbServerUrl(String thumbServerUrl) {
		this.thumbServerUrl = thumbServerUrl;
	}
    public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFileUgcType() {
		return fileUgcType;
	}
	public void setFileUgcType(String fileUgcType) {
		this.fileUgcType = fileUgcType;
	}
	/**
	 * Lists all 26 fields in declaration order. Strings are wrapped in single quotes and print as
	 * 'null' when unset, while numbers are printed bare, for example fileSize=1048576.
	 */
	@Override
	public String toString() {
		return "UploadVideoParams{" +
				"userId='" + userId + '\'' +
				", token='" + token + '\'' +
				", gid='" + gid + '\'' +
				", filename='" + filename + '\'' +
				", title='" + title + '\'' +
				", fileSize=" + fileSize +
				", md5='" + md5 + '\'' +
				", publicFlag=" + publicFlag +
				", transFlag=" + transFlag +
				", transVersion='" + transVersion + '\'' +
				", catalogId='" + catalogId + '\'' +
				", tag='" + tag + '\'' +
				", desc='" + desc + '\'' +
				", filepath='" + filepath + '\'' +
				", cbFinishUrl='" + cbFinishUrl + '\'' +
				", cbUploadUrl='" + cbUploadUrl + '\'' +
				", cbTransUrl='" + cbTransUrl + '\'' +
				", cbReviewUrl='" + cbReviewUrl + '\'' +
				", cbCtrlUrl='" + cbCtrlUrl + '\'' +
				", cbImgUrl='" + cbImgUrl + '\'' +
				", extension='" + extension + '\'' +
				", priority=" + priority +
				", thumbPath='" + thumbPath + '\'' +
				", thumbServerUrl='" + thumbServerUrl + '\'' +
				", type='" + type + '\'' +
				", fileUgcType='" + fileUgcType + '\'' +
				'}';
	}
}
