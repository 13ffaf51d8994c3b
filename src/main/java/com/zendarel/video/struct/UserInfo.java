/*
 * Holds a user's id, name, levels, profile, extend text and type, with setters that return the
 * object so calls chain.
 */
package com.zendarel.video.struct;

import cn.valrerex.message.LiveUserType;

/**
 * A chat room user as the SDK's callers describe it; the SDK copies it into LiveUser.
 */
public class UserInfo {

	private String id;
	private String name;
	private int level;
	private int vipLevel;
	private String profile;
	private String extend;
	/**
	 * Starts at 0; only setIsAudience changes it, to the audience value of LiveUserType, which
	 * isAudience compares against.
	 */
	private int type;

	public String getId() {
		return id;
	}

	public UserInfo setId(String id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public UserInfo setName(String name) {
		this.name = name;
		return this;
	}

	public int getLevel() {
		return level;
	}

	public UserInfo setLevel(int level) {
		this.level = level;
		return this;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public UserInfo setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		return this;
	}

	public String getProfile() {
		return profile;
	}

	public UserInfo setProfile(String profile) {
		this.profile = profile;
		return this;
	}

	public String getExtend() {
		return extend;
	}

	/**
	 * Left null unless set, in which case setUser skips copying it.
	 */
	public UserInfo setExtend(String extend) {
		this.extend = extend;
		return this;
	}

	public int getType() {
		return type;
	}

	public void setIsAudience() {
		this.type = LiveUserType.audience.getValue();
	}

	public boolean isAudience() {
		return type == LiveUserType.audience.getValue();
	}
}
