/*
 * Plain serializable holder for one bound set-top box entry. It keeps the fields filled from the
 * bind-list interface next to the fields supplied by the SDK, each behind an unchecked get/set
 * pair. Until they are set, the strings stay null, type stays 0 and isMainUser stays false.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BindsItemInfo implements Serializable{

	/**
	 * ws提供绑定机顶盒列表接口的内容
	 * */
	private String mscid;
	private String mscid_name;
	private int type;
	private String last_online_time;
	private String online;

	/**
	 * sdk提供的内容
	 * */
	private String brand;
	private String userid;
	private String platform;
	private boolean isMainUser;

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	/**
	 * Under JavaBeans naming, the pair isMainUser/setMainUser exposes a property called mainUser,
	 * not isMainUser, to introspection-based tools.
	 */
	public boolean isMainUser() {
		return isMainUser;
	}
	public void setMainUser(boolean isMainUser) {
		this.isMainUser = isMainUser;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getMscid() {
		return mscid;
	}

	public void setMscid(String mscid) {
		this.mscid = mscid;
	}

	public String getMscid_name() {
		return mscid_name;
	}

	public void setMscid_name(String mscid_name) {
		this.mscid_name = mscid_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLast_online_time() {
		return last_online_time;
	}

	public void setLast_online_time(String last_online_time) {
		this.last_online_time = last_online_time;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	@Override
	public String toString() {
		// Prints all nine fields and wraps string values in single quotes, so a null field shows
		// as 'null' and looks the same as the text null.
		return "BindsItemInfo{" +
				"mscid='" + mscid + '\'' +
				", mscid_name='" + mscid_name + '\'' +
				", type=" + type +
				", last_online_time='" + last_online_time + '\'' +
				", online='" + online + '\'' +
				", brand='" + brand + '\'' +
				", userid='" + userid + '\'' +
				", platform='" + platform + '\'' +
				", isMainUser=" + isMainUser +
				'}';
	}
}
