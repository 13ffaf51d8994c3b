/*
 * Builds a LiveBroadcast message and converts it to and from a text form. The message bundles
 * lists of chat messages, praises, gifts, system notices and audience users with room-wide
 * counters. Items are appended to their lists, or removed from either end, on one long-lived
 * protobuf builder. build() snapshots that builder without resetting it, and clear() empties it
 * for reuse. The text form is the serialized bytes in Base64, then URL-encoded; the static readers
 * undo those steps, and one of them skips the URL step.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBroadcastProto.LiveBroadcast;
import cn.valrerex.struct.protobuf.LiveGiftProto.LiveGift;
import cn.valrerex.struct.protobuf.LiveMsgProto.LiveMsg;
import cn.valrerex.struct.protobuf.LivePraiseProto.LivePraise;
import cn.valrerex.struct.protobuf.LiveSysNotifyProto.LiveSysNotify;
import cn.valrerex.struct.protobuf.LiveUserProto.LiveUser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import net.iharder.Base64;

public class LiveBroadcastHelper implements Helper<LiveBroadcast> {

	private LiveBroadcast.Builder builder = null;

	public LiveBroadcastHelper() {
		builder = LiveBroadcast.newBuilder();
	}

	/**
	 * Null items are skipped rather than added; the other add methods follow the same rule.
	 */
	public LiveBroadcastHelper addMsg(LiveMsg msg) {
		if (msg != null) {
			builder.addMsg(msg);
		}
		return this;
	}

	public LiveBroadcastHelper addPraise(LivePraise praise) {
		if (praise != null) {
			builder.addPraise(praise);
		}
		return this;
	}

	public LiveBroadcastHelper addGift(LiveGift gift) {
		if (gift != null) {
			builder.addGift(gift);
		}
		return this;
	}

	public LiveBroadcastHelper addSysNotify(LiveSysNotify sysNotify) {
		if (sysNotify != null) {
			builder.addSysNotify(sysNotify);
		}
		return this;
	}

	public LiveBroadcastHelper totalPraiseCount(int totalPraiseCount) {
		builder.setTotalPraiseCount(totalPraiseCount);;
		return this;
	}

	public LiveBroadcastHelper totalAudienceCount(int totalAudienceCount) {
		builder.setTotalAudienceCount(totalAudienceCount);;
		return this;
	}

	public LiveBroadcastHelper liveAudienceCount(int liveAudienceCount) {
		builder.setLiveAudienceCount(liveAudienceCount);
		return this;
	}

	public LiveBroadcastHelper totalChatMsgCount(int totalChatMsgCount) {
		builder.setTotalChatMsgCount(totalChatMsgCount);
		return this;
	}

	public LiveBroadcastHelper roomNo(String roomNo) {
		if (StringUtils.isNotBlank(roomNo)) {
			builder.setRoomNo(roomNo);;
		}
		return this;
	}

	/**
	 * Expects at least one message, since it removes index count-1 (with 3 messages, index 2).
	 * Unlike removeFirstMsg, it does not check for an empty list; the other removeLast methods
	 * work the same way.
	 */
	public LiveBroadcastHelper removeLastMsg() {
		builder.removeMsg(builder.getMsgCount() - 1);
		return this;
	}

	public LiveBroadcastHelper removeLastPraise() {
		builder.removePraise(builder.getPraiseCount() - 1);
		return this;
	}

	public LiveBroadcastHelper removeLastGift() {
		builder.removeGift(builder.getGiftCount() - 1);
		return this;
	}

	public LiveBroadcastHelper removeLastSysNotify() {
		builder.removeSysNotify(builder.getSysNotifyCount() - 1);
		return this;
	}

	public LiveBroadcastHelper removeLastUser() {
		builder.removeAudienceList(builder.getAudienceListCount() - 1);
		return this;
	}

	public LiveBroadcastHelper srcType(int srcType) {
		builder.setSrcType(srcType);
		return this;
	}

	public LiveBroadcastHelper addAudienceList(LiveUser liveUser) {
		if (liveUser != null) {
			builder.addAudienceList(liveUser);
		}
		return this;
	}

	public LiveBroadcastHelper clearAudienceList() {
		builder.clearAudienceList();
		return this;
	}

	public LiveBroadcastHelper totalTicketNum(int totalTicketNum) {
		builder.setTotalTicketNum(totalTicketNum);
		return this;
	}

	public LiveBroadcastHelper todayTicketNum(int todayTicketNum) {
		builder.setTodayTicketNum(todayTicketNum);
		return this;
	}

	public LiveBroadcastHelper totalMoneyNum(int totalMoneyNum) {
		builder.setTotalMoneyNum(totalMoneyNum);
		return this;
	}

	public LiveBroadcastHelper todayMoneyNum(int todayMoneyNum) {
		builder.setTodayMoneyNum(todayMoneyNum);
		return this;
	}

	/**
	 * Unlike roomNo, this value is not checked for blank, so an empty string is stored as given.
	 */
	public LiveBroadcastHelper countSummary(String countSummary) {
		builder.setCountSummary(countSummary);
		return this;
	}

	@Override
	public LiveBroadcast build() {
		if (builder != null) {
			return builder.build();
		}
		return null;
	}

	/**
	 * Resets every field and list of the builder, so the same helper can assemble the next
	 * broadcast.
	 */
	public void clear() {
		if (builder != null) {
			builder.clear();
			;
		}
	}

	/**
	 * Serializes the current state, Base64-encodes the bytes and URL-encodes the result, which
	 * escapes the '+', '/' and '=' that Base64 output may contain. Returns null only if the UTF-8
	 * charset is rejected, after printing the stack trace.
	 */
	public String toStringWithBase64() {
		if (builder != null) {
			byte[] bytes = builder.build().toByteArray();
			try {
				return URLEncoder.encode(Base64.encodeBytes(bytes), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				;
			}
		}
		return null;
	}

	/**
	 * Drops the oldest message and does nothing on an empty list; removeFirstPraise and
	 * removeFirstGift do the same for their lists.
	 */
	public LiveBroadcastHelper removeFirstMsg() {
		if (builder.getMsgCount() > 0) {
			builder.removeMsg(0);
		}
		return this;
	}

	public LiveBroadcastHelper removeFirstPraise() {
		if (builder.getPraiseCount() > 0) {
			builder.removePraise(0);
		}
		return this;
	}

	public LiveBroadcastHelper removeFirstGift() {
		if (builder.getGiftCount() > 0) {
			builder.removeGift(0);
		}
		return this;
	}

	public int getMsgCount() {
		return builder.getMsgCount();
	}

	public int getPraiseCount() {
		return builder.getPraiseCount();
	}

	public int getGiftCount() {
		return builder.getGiftCount();
	}

	/**
	 * Reverses toStringWithBase64: URL-decode, Base64-decode, then parse. Decoding and parsing
	 * failures surface as IOException.
	 */
	public static LiveBroadcast fromStringWithBase64(String object) throws IOException {
		return LiveBroadcast.parseFrom(Base64.decode(URLDecoder.decode(object, "UTF-8")));
	}
	
	/**
	 * For raw Base64 text. URL decoding would turn each '+' into a space and corrupt the data, so
	 * this variant passes the string straight to the Base64 decoder.
	 */
	public static LiveBroadcast fromStringWithBase64NotUrlEncode(String object) throws IOException{
		return LiveBroadcast.parseFrom(Base64.decode(object));
	}
}
