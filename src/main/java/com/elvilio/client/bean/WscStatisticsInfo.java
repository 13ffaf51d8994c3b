package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 连接、绑定时上报的统计信息
 */
public class WscStatisticsInfo implements Serializable {
	private String brand;
	/**
	 * action labels the event being reported, and this class places no limit on its values.
	 */
	private String action;
	private String userid;
	private String stbid;
	private String copyrighteId;
	/**
	 * The three epg fields form one group: account identity, province and city code.
	 */
	private String epgaccountidentity;
	private String epgprovince;
	private String epgcitycode;
	private String phoneno;
	private String imei;
	private String platform;
	/**
	 * The lancher fields form a second, separate set of user id, province and box id, and nothing
	 * here keeps it consistent with userid and stbid.
	 */
	private String lancherUserid;
	private String lancherProvince;
	private String lancherStbid;

	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getStbid() {
		return stbid;
	}
	public void setStbid(String stbid) {
		this.stbid = stbid;
	}
	public String getCopyrighteId() {
		return copyrighteId;
	}
	public void setCopyrighteId(String copyrighteId) {
		this.copyrighteId = copyrighteId;
	}
	public String getEpgaccountidentity() {
		return epgaccountidentity;
	}
	public void setEpgaccountidentity(String epgaccountidentity) {
		this.epgaccountidentity = epgaccountidentity;
	}
	public String getEpgprovince() {
		return epgprovince;
	}
	public void setEpgprovince(String epgprovince) {
		this.epgprovince = epgprovince;
	}
	public String getEpgcitycode() {
		return epgcitycode;
	}
	public void setEpgcitycode(String epgcitycode) {
		this.epgcitycode = epgcitycode;
	}
	public String getPhoneno() {
		return phoneno;
	}
	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}
	public String getImei() {
		return imei;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getLancherUserid() {
		return lancherUserid;
	}
	public void setLancherUserid(String lancherUserid) {
		this.lancherUserid = lancherUserid;
	}
	public String getLancherProvince() {
		return lancherProvince;
	}
	public void setLancherProvince(String lancherProvince) {
		this.lancherProvince = lancherProvince;
	}
	public String getLancherStbid() {
		return lancherStbid;
	}
	public void setLancherStbid(String lancherStbid) {
		this.lancherStbid = lancherStbid;
	}
}
