/*
 * A single shape for every websocket command, so it holds the union of fields that commands may
 * carry: a channel number, a status code and message, an action, a custom parameter with its info
 * type, a device id, an earlier-binding flag and a nested Config. Strings start null and ints
 * start 0, so a field that a command leaves out reads as that default. Every field has both a
 * getter and a setter.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视经websocket发来的命令（先按此解析出command字段）
 */
public class WssCommondInfo implements Serializable {
	private String cg;//渠道号
	private String command;
	private String code;
	private String msg;
	private String action;
	private String customParam;
	private int customInfoType;
	private String s_msid;
	/**
	 * isBindBefore is an int, not a boolean, so an absent value and a false value both read 0.
	 */
	private int isBindBefore;
	/**
	 * config is null until setConfig runs, so it must be checked before getConfig().getTime().
	 */
	private Config config;

	public String getCg() {
		return cg;
	}
	public void setCg(String cg) {
		this.cg = cg;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getCustomParam() {
		return customParam;
	}
	public void setCustomParam(String customParam) {
		this.customParam = customParam;
	}
	public int getCustomInfoType() {
		return customInfoType;
	}
	public void setCustomInfoType(int customInfoType) {
		this.customInfoType = customInfoType;
	}
	public String getS_msid() {
		return s_msid;
	}
	public void setS_msid(String s_msid) {
		this.s_msid = s_msid;
	}
	public int getIsBindBefore() {
		return isBindBefore;
	}
	public void setIsBindBefore(int isBindBefore) {
		this.isBindBefore = isBindBefore;
	}
	public Config getConfig() {
		return config;
	}
	public void setConfig(Config config) {
		this.config = config;
	}

	/**
	 * 服务器下发的配置，time 为ping/pong周期
	 */
	public static class Config implements Serializable {
		/**
		 * The ping/pong period is kept as a String, so a reader has to parse it into a number and
		 * handle null or non-numeric text.
		 */
		private String time;

		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
	}
}
