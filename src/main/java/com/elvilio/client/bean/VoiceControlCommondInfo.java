/*
 * Voice control command: the recognized text, an int command type and the values a command can
 * carry, namely a search keyword, forward and backward skip times and a volume level. The fields
 * are independent of one another. Unset strings are null and unset numbers 0, so an unset skip
 * time or volume reads the same as a real zero.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 语音控制指令（voiceControl）
 */
public class VoiceControlCommondInfo implements Serializable {
	private String voiceText;//语音文本
	private int voiceCommondType;//指令类型
	private String searchKeyWord;//搜索关键字
	/**
	 * Forward and backward skips are kept in two separate fields rather than one signed value.
	 */
	private int quickForwardTime;//快进时间
	private int backForwardTime;//快退时间
	private int voiceLevel;//音量

	public String getVoiceText() {
		return voiceText;
	}
	public void setVoiceText(String voiceText) {
		this.voiceText = voiceText;
	}
	public int getVoiceCommondType() {
		return voiceCommondType;
	}
	public void setVoiceCommondType(int voiceCommondType) {
		this.voiceCommondType = voiceCommondType;
	}
	public String getSearchKeyWord() {
		return searchKeyWord;
	}
	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}
	public int getQuickForwardTime() {
		return quickForwardTime;
	}
	public void setQuickForwardTime(int quickForwardTime) {
		this.quickForwardTime = quickForwardTime;
	}
	public int getBackForwardTime() {
		return backForwardTime;
	}
	public void setBackForwardTime(int backForwardTime) {
		this.backForwardTime = backForwardTime;
	}
	public int getVoiceLevel() {
		return voiceLevel;
	}
	public void setVoiceLevel(int voiceLevel) {
		this.voiceLevel = voiceLevel;
	}
}
