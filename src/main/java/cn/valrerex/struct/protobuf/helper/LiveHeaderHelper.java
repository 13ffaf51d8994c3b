/*
 * Fills a LiveHeader message through a fluent builder whose numeric setters write any value,
 * including zero, and whose build() returns a snapshot without resetting the builder.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveHeaderProto.LiveHeader;
import cn.valrerex.struct.protobuf.LiveHeaderProto.LiveHeader.Builder;

import java.util.Map;

public class LiveHeaderHelper implements Helper<LiveHeader> {
	private Builder build = null;

	public LiveHeaderHelper() {
		build = LiveHeader.newBuilder();
	}

	@Override
	public LiveHeader build() {
		if (build != null) {
			return build.build();
		}
		return null;
	}

	public LiveHeaderHelper msgType(int msgType) {
		build.setMsgType(msgType);
		return this;
	}

	public LiveHeaderHelper errorCode(int errorCode) {
		build.setErrorCode(errorCode);
		return this;
	}

	public LiveHeaderHelper priority(int priority) {
		build.setPriority(priority);
		return this;
	}

	public LiveHeaderHelper batchNo(int batchNo) {
		build.setBatchNo(batchNo);
		return this;
	}

	/**
	 * Merges into the existing extend map: a repeated key takes the newer value, and a null map is
	 * ignored.
	 */
	public LiveHeaderHelper extend(Map<String, String> extend) {
		if (extend != null) {
			build.putAllExtend(extend);
		}
		return this;
	}
}
