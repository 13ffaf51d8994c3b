package com.zendarel.video.struct;

/**
 * One queued request: the Base64 (URL-encoded) LiveMessage, its room and the client version sent
 * as the "version" header.
 */
public class PopMsgInfo {

	private String protoBuf;
	private String roomNo;
	private String clientVersion;

	public PopMsgInfo(String protoBuf, String roomNo, String clientVersion) {
		this.protoBuf = protoBuf;
		this.roomNo = roomNo;
		this.clientVersion = clientVersion;
	}

	public String getProtoBuf() {
		return protoBuf;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getClientVersion() {
		return clientVersion;
	}
}
