/*
 * Assembles a LiveGift message: gift fields go straight into one protobuf builder, while the user
 * sub-message is filled through a lazily created LiveUserHelper that build() converts and
 * attaches.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveGiftProto.LiveGift;

public class LiveGiftHelper implements Helper<LiveGift> {
	private LiveGift.Builder builder = null;

	private LiveUserHelper userHelper = null;

	public LiveGiftHelper() {
		builder = LiveGift.newBuilder();
	}

	/**
	 * Blank strings are skipped, so the previous value stays; the other string setters here do the
	 * same.
	 */
	public LiveGiftHelper name(String name) {
		if (StringUtils.isNotBlank(name)) {
			builder.setName(name);
		}
		return this;
	}

	public LiveGiftHelper id(String id) {
		if (StringUtils.isNotBlank(id)) {
			builder.setId(id);
		}
		return this;
	}

	/**
	 * Stamps the current wall-clock time in milliseconds; setTime supplies a specific value
	 * instead.
	 */
	public LiveGiftHelper time() {
		builder.setTime(System.currentTimeMillis());
		return this;
	}
	
	public LiveGiftHelper setTime(long time) {
		builder.setTime(time);
		return this;
	}
	
	public LiveGiftHelper setPlaytime(long playtime) {
		builder.setPlaytime(playtime);
		return this;
	}

	public LiveGiftHelper giftId(String giftId) {
		if (StringUtils.isNotBlank(giftId)) {
			builder.setGiftId(giftId);
		}
		return this;
	}

	public LiveGiftHelper extendInfo(String extendInfo) {
		if (StringUtils.isNotBlank(extendInfo)) {
			builder.setExtendInfo(extendInfo);
		}
		return this;
	}

	public LiveGiftHelper profile(String profile) {
		if (StringUtils.isNotBlank(profile)) {
			builder.setProfile(profile);
		}
		return this;
	}

	public LiveGiftHelper ticketNum(int ticketNum) {
		builder.setTicketNum(ticketNum);
		return this;
	}

	public LiveGiftHelper giftNum(int giftNum) {
		builder.setGiftNum(giftNum);
		return this;
	}

	public LiveGiftHelper moneyNum(int moneyNum) {
		builder.setMoneyNum(moneyNum);
		return this;
	}

	public LiveUserHelper user() {
		if (userHelper == null) {
			userHelper = new LiveUserHelper();
		}
		return userHelper;
	}

	public LiveGiftHelper teamNo(String teamNo) {
		if (StringUtils.isNotBlank(teamNo)) {
			builder.setTeamNo(teamNo);
		}
		return this;
	}

	@Override
	public LiveGift build() {
		// The user helper is rebuilt on each call, so later changes to it appear in the next
		// message.
		if (builder != null) {
			if (userHelper != null) {
				builder.setUser(userHelper.build());
			}
			return builder.build();
		}
		return null;
	}

	/**
	 * Resets the builder only. An existing user helper is kept, so the next build() sets the user
	 * again from it.
	 */
	public void clear() {
		if (builder != null) {
			builder.clear();
			;
		}
	}

}
