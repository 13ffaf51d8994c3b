/*
 * Carries fifteen on/off switches, one per player or loading stage, and passes them between
 * components as a Parcelable. Every switch starts false, and callers turn on the ones they want
 * through the paired setters and read them back with the is-getters. writeToParcel and the Parcel
 * constructor walk the same fixed order, one byte per switch, so the two must stay in lockstep.
 */
package com.ixvevik.player.sqm.event;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstEventEnableParam implements Parcelable {
	/**
	 * Required by the Parcelable contract: the platform looks up this static field by name to
	 * rebuild instances, so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<FirstEventEnableParam> CREATOR = (new Parcelable.Creator<FirstEventEnableParam>() {
		@Override
		public FirstEventEnableParam createFromParcel(Parcel source) {
			return new FirstEventEnableParam(source);
		}

		@Override
		public FirstEventEnableParam[] newArray(int size) {
			// Only allocates the array; its slots stay null until the platform fills them.
			return new FirstEventEnableParam[size];
		}
	});

	/**
	 * Reads the fifteen flags in exactly the order writeToParcel writes them, treating any nonzero
	 * byte as true. Field initializers run before this body, so each flag ends up with the
	 * parcel's value. Reordering a line, or adding one without the matching line in writeToParcel,
	 * shifts every later flag.
	 */
	protected FirstEventEnableParam(Parcel in) {
		this.mCreatePlayerEventEnable = in.readByte() != 0;
		this.mSetUrlEventEnable = in.readByte() != 0;
		this.mGslbReqEventEnable = in.readByte() != 0;
		this.mDnsParseEventEnable = in.readByte() != 0;
		this.mTcpOpenEventEnable = in.readByte() != 0;
		this.mM3u8ReqEventEnable = in.readByte() != 0;
		this.mM3u8ParseEventEnable = in.readByte() != 0;
		this.mMediaOpenEventEnable = in.readByte() != 0;
		this.mMediaInfoEventEnable = in.readByte() != 0;
		this.mStartCmdEventEnable = in.readByte() != 0;
		this.mTsReqEventEnable = in.readByte() != 0;
		this.mDecoderInitEventEnable = in.readByte() != 0;
		this.mContinueSeekEventEnable = in.readByte() != 0;
		this.mFirstDecoderDataEventEnable = in.readByte() != 0;
		this.mHttpConnectEventEnable = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		// Zero says the parcel carries no file descriptors; the contents are plain bytes.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 1 for true and 0 for false, fifteen bytes in total. For example, an instance with
		// only the HTTP connect flag on writes fourteen zeros followed by a single 1.
		dest.writeByte((byte) (this.mCreatePlayerEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mSetUrlEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mGslbReqEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mDnsParseEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mTcpOpenEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mM3u8ReqEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mM3u8ParseEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mMediaOpenEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mMediaInfoEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mStartCmdEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mTsReqEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mDecoderInitEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mContinueSeekEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mFirstDecoderDataEventEnable ? 1 : 0));
		dest.writeByte((byte) (this.mHttpConnectEventEnable ? 1 : 0));
	}

	/**
	 * Leaves every flag false, so a fresh instance enables no event until a setter turns one on.
	 */
	public FirstEventEnableParam() {
	}

	public boolean isCreatePlayerEventEnable() {
		return this.mCreatePlayerEventEnable;
	}

	public void setCreatePlayerEventEnable(boolean createPlayerEventEnable) {
		this.mCreatePlayerEventEnable = createPlayerEventEnable;
	}

	public boolean isSetUrlEventEnable() {
		return this.mSetUrlEventEnable;
	}

	public void setSetUrlEventEnable(boolean setUrlEventEnable) {
		this.mSetUrlEventEnable = setUrlEventEnable;
	}

	public boolean isGslbReqEventEnable() {
		return this.mGslbReqEventEnable;
	}

	public void setGslbReqEventEnable(boolean gslbReqEventEnable) {
		this.mGslbReqEventEnable = gslbReqEventEnable;
	}

	public boolean isDnsParseEventEnable() {
		return this.mDnsParseEventEnable;
	}

	public void setDnsParseEventEnable(boolean dnsParseEventEnable) {
		this.mDnsParseEventEnable = dnsParseEventEnable;
	}

	public boolean isTcpOpenEventEnable() {
		return this.mTcpOpenEventEnable;
	}

	public void setTcpOpenEventEnable(boolean tcpOpenEventEnable) {
		this.mTcpOpenEventEnable = tcpOpenEventEnable;
	}

	public boolean isM3u8ReqEventEnable() {
		return this.mM3u8ReqEventEnable;
	}

	public void setM3u8ReqEventEnable(boolean m3u8ReqEventEnable) {
		this.mM3u8ReqEventEnable = m3u8ReqEventEnable;
	}

	public boolean isM3u8ParseEventEnable() {
		return this.mM3u8ParseEventEnable;
	}

	public void setM3u8ParseEventEnable(boolean m3u8ParseEventEnable) {
		this.mM3u8ParseEventEnable = m3u8ParseEventEnable;
	}

	public boolean isMediaOpenEventEnable() {
		return this.mMediaOpenEventEnable;
	}

	public void setMediaOpenEventEnable(boolean mediaOpenEventEnable) {
		this.mMediaOpenEventEnable = mediaOpenEventEnable;
	}

	public boolean isMediaInfoEventEnable() {
		return this.mMediaInfoEventEnable;
	}

	public void setMediaInfoEventEnable(boolean mediaInfoEventEnable) {
		this.mMediaInfoEventEnable = mediaInfoEventEnable;
	}

	public boolean isStartCmdEventEnable() {
		return this.mStartCmdEventEnable;
	}

	public void setStartCmdEventEnable(boolean startCmdEventEnable) {
		this.mStartCmdEventEnable = startCmdEventEnable;
	}

	public boolean isTsReqEventEnable() {
		return this.mTsReqEventEnable;
	}

	public void setTsReqEventEnable(boolean tsReqEventEnable) {
		this.mTsReqEventEnable = tsReqEventEnable;
	}

	public boolean isDecoderInitEventEnable() {
		return this.mDecoderInitEventEnable;
	}

	public void setDecoderInitEventEnable(boolean decoderInitEventEnable) {
		this.mDecoderInitEventEnable = decoderInitEventEnable;
	}

	public boolean isContinueSeekEventEnable() {
		return this.mContinueSeekEventEnable;
	}

	public void setContinueSeekEventEnable(boolean continueSeekEventEnable) {
		this.mContinueSeekEventEnable = continueSeekEventEnable;
	}

	public boolean isFirstDecoderDataEventEnable() {
		return this.mFirstDecoderDataEventEnable;
	}

	public void setFirstDecoderDataEventEnable(boolean firstDecoderDataEventEnable) {
		this.mFirstDecoderDataEventEnable = firstDecoderDataEventEnable;
	}

	public boolean isHttpConnectEventEnable() {
		return this.mHttpConnectEventEnable;
	}

	public void setHttpConnectEventEnable(boolean httpConnectEventEnable) {
		this.mHttpConnectEventEnable = httpConnectEventEnable;
	}

	@Override
	public String toString() {
		// Prints every flag by field name in parcel order, for logging.
		return "FirstEventEnableParam{mCreatePlayerEventEnable=" + this.mCreatePlayerEventEnable + ", mSetUrlEventEnable=" + this.mSetUrlEventEnable
				+ ", mGslbReqEventEnable=" + this.mGslbReqEventEnable + ", mDnsParseEventEnable=" + this.mDnsParseEventEnable + ", mTcpOpenEventEnable="
				+ this.mTcpOpenEventEnable + ", mM3u8ReqEventEnable=" + this.mM3u8ReqEventEnable + ", mM3u8ParseEventEnable=" + this.mM3u8ParseEventEnable + ", mMediaOpenEventEnable="
				 + this.mMediaOpenEventEnable + ", mMediaInfoEventEnable=" + this.mMediaInfoEventEnable + ", mStartCmdEventEnable=" + this.mStartCmdEventEnable + ", mTsReqEventEnable="
				  + this.mTsReqEventEnable + ", mDecoderInitEventEnable=" + this.mDecoderInitEventEnable + ", mContinueSeekEventEnable=" + this.mContinueSeekEventEnable
				   + ", mFirstDecoderDataEventEnable=" + this.mFirstDecoderDataEventEnable + ", mHttpConnectEventEnable=" + this.mHttpConnectEventEnable + '}';
	}

	/**
	 * Parcel position 1 of 15; like every flag here it defaults to false.
	 */
	private boolean mCreatePlayerEventEnable = false;

	/**
	 * Parcel position 2.
	 */
	private boolean mSetUrlEventEnable = false;

	/**
	 * Parcel position 3.
	 */
	private boolean mGslbReqEventEnable = false;

	/**
	 * Parcel position 4.
	 */
	private boolean mDnsParseEventEnable = false;

	/**
	 * Parcel position 5.
	 */
	private boolean mTcpOpenEventEnable = false;

	/**
	 * Parcel position 6.
	 */
	private boolean mM3u8ReqEventEnable = false;

	/**
	 * Parcel position 7.
	 */
	private boolean mM3u8ParseEventEnable = false;

	/**
	 * Parcel position 8.
	 */
	private boolean mMediaOpenEventEnable = false;

	/**
	 * Parcel position 9.
	 */
	private boolean mMediaInfoEventEnable = false;

	/**
	 * Parcel position 10.
	 */
	private boolean mStartCmdEventEnable = false;

	/**
	 * Parcel position 11.
	 */
	private boolean mTsReqEventEnable = false;

	/**
	 * Parcel position 12.
	 */
	private boolean mDecoderInitEventEnable = false;

	/**
	 * Parcel position 13.
	 */
	private boolean mContinueSeekEventEnable = false;

	/**
	 * Parcel position 14.
	 */
	private boolean mFirstDecoderDataEventEnable = false;

	/**
	 * Parcel position 15, the last byte read and written.
	 */
	private boolean mHttpConnectEventEnable = false;

}
