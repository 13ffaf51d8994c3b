/*
 * Assembles a LiveBody message through a fluent builder. Scalar fields (client id, user id, room
 * and team numbers, batch number, time and the extend map) are written straight into one protobuf
 * builder. Each sub-message has its own helper, which its accessor creates lazily. Callers fill
 * the sub-helpers they obtain and then call build(), which builds every sub-helper that exists,
 * sets each result on the LiveBody builder and returns the built message. The builder and
 * sub-helpers stay alive across calls, so later edits followed by another build() yield a message
 * that still carries the earlier values.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto.LiveBody;
import cn.valrerex.struct.protobuf.LiveBodyProto.LiveBody.Builder;

import java.util.Map;

public class LiveBodyHelper implements Helper<LiveBody> {
	/**
	 * The single builder shared by every setter and by build(); the constructor assigns it and it
	 * is kept for the helper's life, so values accumulate across calls.
	 */
	private Builder build = null;
	/**
	 * Each sub-message helper below stays null until its accessor is first called. A null helper
	 * means build() leaves that field unset. A non-null helper, even one that was never filled,
	 * makes build() set the sub-message, as an empty message if nothing was written to it.
	 */
	private CreateRoomReqHelper createRoomReqHelper = null;
	private EnterRoomReqHelper enterRoomReqHelper = null;
	private LeaveRoomReqHelper leaveRoomReqHelper = null;
	private PostPresentReqHelper postPresentReqHelper = null;
	private ForbiddenUserReqHelper fobiddenUserReqHelper = null;
	private CreateRoomRspHelper createRoomRspHelper = null;
	private EnterRoomRspHelper enterRoomRspHelper = null;
	private LeaveRoomRspHelper leaveRoomRspHelper = null;
	private PostPresentRspHelper postPresentRspHelper = null;
	private ForbiddenUserRspHelper fobiddenUserRspHelper = null;
	private SpeakCmdHelper speakCmdHelper = null;
	private GiftCmdHelper giftCmdHelper = null;
	private ChatMsgNtfHelper chatMsgNtfHelper = null;
	private SysStatusNtfHelper sysStatusNtfHelper = null;
	private SysEventNtfHelper sysEventNtfHelper = null;
	private AttentionCmdHelper attentionCmdHelper = null;
	private ReviewChatMsgCmdHelper reviewChatMsgCmdHelper = null;
	private PraiseCmdHelper praiseCmdHelper = null;
	private HeartBeatHelper heartBeatHelper = null;
	private AudienceListReqHelper audienceListReqHelper = null;
	private AudienceInfoReqHelper audienceInfoReqHelper = null;
	private BanishAudienceReqHelper banishAudienceReqHelper = null;
	private SetAuthorityReqHelper setAuthorityReqHelper = null;
	private ThirdSysMsgNtfHelper thirdSysMsgNtfHelper = null;

	public LiveBodyHelper() {
		build = LiveBody.newBuilder();
	}

	@Override
	public LiveBody build() {
		// Sub-helpers are built here, not when they are obtained, so changes made to a sub-helper
		// after its accessor returned still reach the message. Calling build() again rebuilds each
		// sub-message from its helper's current state.
		if (build != null) {
			if (createRoomReqHelper != null) {
				build.setCreateRoomReq(createRoomReqHelper.build());
			}
			if (enterRoomReqHelper != null) {
				build.setEnterRoomReq(enterRoomReqHelper.build());
			}
			if (leaveRoomReqHelper != null) {
				build.setLeaveRoomReq(leaveRoomReqHelper.build());
			}
			if (postPresentReqHelper != null) {
				build.setPostPresentReq(postPresentReqHelper.build());
			}
			if (fobiddenUserReqHelper != null) {
				build.setFobiddenUserReq(fobiddenUserReqHelper.build());
			}
			if (createRoomRspHelper != null) {
				build.setCreateRoomRsp(createRoomRspHelper.build());
			}
			if (enterRoomRspHelper != null) {
				build.setEnterRoomRsp(enterRoomRspHelper.build());
			}
			if (leaveRoomRspHelper != null) {
				build.setLeaveRoomRsp(leaveRoomRspHelper.build());
			}
			if (postPresentRspHelper != null) {
				build.setPostPresentRsp(postPresentRspHelper.build());
			}
			if (fobiddenUserRspHelper != null) {
				build.setFobiddenUserRsp(fobiddenUserRspHelper.build());
			}
			if (speakCmdHelper != null) {
				build.setSpeakCmd(speakCmdHelper.build());
			}
			if (chatMsgNtfHelper != null) {
				build.setChatMsgNtf(chatMsgNtfHelper.build());
			}
			if (sysStatusNtfHelper != null) {
				build.setSysStatusNtf(sysStatusNtfHelper.build());
			}
			if (sysEventNtfHelper != null) {
				build.setSysEventNtf(sysEventNtfHelper.build());
			}
			if (attentionCmdHelper != null) {
				build.setAttentionCmd(attentionCmdHelper.build());
			}
			if (reviewChatMsgCmdHelper != null) {
				build.setReviewChatMsgCmd(reviewChatMsgCmdHelper.build());
			}
			if (praiseCmdHelper != null) {
				build.setPraiseCmd(praiseCmdHelper.build());
			}
			if (heartBeatHelper != null) {
				build.setHeartBeat(heartBeatHelper.build());
			}
			if (giftCmdHelper != null) {
				build.setGiftCmd(giftCmdHelper.build());
			}
			if (audienceListReqHelper != null) {
				build.setAudienceListReq(audienceListReqHelper.build());
			}
			if (audienceInfoReqHelper != null) {
				build.setAudienceInfoReq(audienceInfoReqHelper.build());
			}
			if (banishAudienceReqHelper != null) {
				build.setBanishAudienceReq(banishAudienceReqHelper.build());
			}
			if (setAuthorityReqHelper != null) {
				build.setSetAuthorityReq(setAuthorityReqHelper.build());
			}
			if(thirdSysMsgNtfHelper != null){
				build.setThirdSysMsgNtf(thirdSysMsgNtfHelper.build());
			}
			// Returns an immutable snapshot and does not reset the builder, so the helper can keep
			// being changed and built again.
			return build.build();
		}
		return null;
	}

	/**
	 * Blank or null values are ignored rather than stored, so an earlier non-blank value, or the
	 * field default, survives. userId, roomNo and teamNo follow the same rule.
	 */
	public LiveBodyHelper clientId(String clientId) {
		if (StringUtils.isNotBlank(clientId)) {
			build.setClientId(clientId);
		}
		return this;
	}

	public LiveBodyHelper userId(String userId) {
		if (StringUtils.isNotBlank(userId)) {
			build.setUserId(userId);
		}
		return this;
	}

	/**
	 * Numeric fields have no guard, so zero or negative values are written as given; time behaves
	 * the same.
	 */
	public LiveBodyHelper batchNum(int batchNum) {
		build.setBatchNum(batchNum);
		return this;
	}

	public LiveBodyHelper time(long time) {
		build.setTime(time);
		return this;
	}

	public LiveBodyHelper roomNo(String roomNo) {
		if (StringUtils.isNotBlank(roomNo)) {
			build.setRoomNo(roomNo);
		}
		return this;
	}

	public LiveBodyHelper teamNo(String teamNo) {
		if (StringUtils.isNotBlank(teamNo)) {
			build.setTeamNo(teamNo);
		}
		return this;
	}

	/**
	 * Merges the entries into the existing extend map instead of replacing it: a key already
	 * present takes the new value, and a null map leaves the map unchanged. For example,
	 * extend({a=1}) followed by extend({a=2, b=3}) leaves {a=2, b=3}.
	 */
	public LiveBodyHelper extend(Map<String, String> extend) {
		if (extend != null) {
			build.putAllExtend(extend);
		}
		return this;
	}

	/**
	 * Returns the same helper on every call and creates it on first use. Obtaining it is enough to
	 * make build() include a CreateRoomReq. The accessors below work the same way for their own
	 * fields.
	 */
	public CreateRoomReqHelper createRoomReq() {
		if (createRoomReqHelper == null) {
			createRoomReqHelper = new CreateRoomReqHelper();
		}
		return createRoomReqHelper;
	}

	public EnterRoomReqHelper enterRoomReq() {
		if (enterRoomReqHelper == null) {
			enterRoomReqHelper = new EnterRoomReqHelper();
		}
		return enterRoomReqHelper;
	}

	public LeaveRoomReqHelper leaveRoomReq() {
		if (leaveRoomReqHelper == null) {
			leaveRoomReqHelper = new LeaveRoomReqHelper();
		}
		return leaveRoomReqHelper;
	}

	public PostPresentReqHelper postPresentReq() {
		if (postPresentReqHelper == null) {
			postPresentReqHelper = new PostPresentReqHelper();
		}
		return postPresentReqHelper;
	}

	public ForbiddenUserReqHelper fobiddenUserReq() {
		if (fobiddenUserReqHelper == null) {
			fobiddenUserReqHelper = new ForbiddenUserReqHelper();
		}
		return fobiddenUserReqHelper;
	}

	public CreateRoomRspHelper createRoomRsp() {
		if (createRoomRspHelper == null) {
			createRoomRspHelper = new CreateRoomRspHelper();
		}
		return createRoomRspHelper;
	}

	public EnterRoomRspHelper enterRoomRsp() {
		if (enterRoomRspHelper == null) {
			enterRoomRspHelper = new EnterRoomRspHelper();
		}
		return enterRoomRspHelper;
	}

	public LeaveRoomRspHelper leaveRoomRsp() {
		if (leaveRoomRspHelper == null) {
			leaveRoomRspHelper = new LeaveRoomRspHelper();
		}
		return leaveRoomRspHelper;
	}

	public PostPresentRspHelper postPresentRsp() {
		if (postPresentRspHelper == null) {
			postPresentRspHelper = new PostPresentRspHelper();
		}
		return postPresentRspHelper;
	}

	public ForbiddenUserRspHelper fobiddenUserRsp() {
		if (fobiddenUserRspHelper == null) {
			fobiddenUserRspHelper = new ForbiddenUserRspHelper();
		}
		return fobiddenUserRspHelper;
	}

	public SpeakCmdHelper speakCmd() {
		if (speakCmdHelper == null) {
			speakCmdHelper = new SpeakCmdHelper();
		}
		return speakCmdHelper;
	}

	public GiftCmdHelper giftCmd() {
		if (giftCmdHelper == null) {
			giftCmdHelper = new GiftCmdHelper();
		}
		return giftCmdHelper;
	}

	public ChatMsgNtfHelper chatMsgNtf() {
		if (chatMsgNtfHelper == null) {
			chatMsgNtfHelper = new ChatMsgNtfHelper();
		}
		return chatMsgNtfHelper;
	}

	public SysStatusNtfHelper sysStatusNtf() {
		if (sysStatusNtfHelper == null) {
			sysStatusNtfHelper = new SysStatusNtfHelper();
		}
		return sysStatusNtfHelper;
	}

	public SysEventNtfHelper sysEventNtf() {
		if (sysEventNtfHelper == null) {
			sysEventNtfHelper = new SysEventNtfHelper();
		}
		return sysEventNtfHelper;
	}

	public AttentionCmdHelper attentionCmd() {
		if (attentionCmdHelper == null) {
			attentionCmdHelper = new AttentionCmdHelper();
		}
		return attentionCmdHelper;
	}

	public ReviewChatMsgCmdHelper reviewChatMsgCmd() {
		if (reviewChatMsgCmdHelper == null) {
			reviewChatMsgCmdHelper = new ReviewChatMsgCmdHelper();
		}
		return reviewChatMsgCmdHelper;
	}

	public PraiseCmdHelper praiseCmd() {
		if (praiseCmdHelper == null) {
			praiseCmdHelper = new PraiseCmdHelper();
		}
		return praiseCmdHelper;
	}

	public HeartBeatHelper heartBeat() {
		if (heartBeatHelper == null) {
			heartBeatHelper = new HeartBeatHelper();
		}
		return heartBeatHelper;
	}

	
	public AudienceListReqHelper audienceListReq() {
		if (audienceListReqHelper == null) {
			audienceListReqHelper = new AudienceListReqHelper();
		}
		return audienceListReqHelper;
	}

	public AudienceInfoReqHelper audienceInfoReq() {
		if (audienceInfoReqHelper == null) {
			audienceInfoReqHelper = new AudienceInfoReqHelper();
		}
		return audienceInfoReqHelper;
	}
	
	/**
	 * Same lazy pattern; the helper it returns supplies the value build() passes to
	 * setBanishAudienceReq.
	 */
	public BanishAudienceReqHelper BanishAudienceReq(){
		if(banishAudienceReqHelper == null){
			banishAudienceReqHelper = new BanishAudienceReqHelper();
		}
		return banishAudienceReqHelper;
	}
	
	public SetAuthorityReqHelper setAuthorityReq(){
		if(setAuthorityReqHelper == null){
			setAuthorityReqHelper = new SetAuthorityReqHelper();
		}
		return setAuthorityReqHelper;
	}
	
	/**
	 * Same lazy pattern; this accessor shares its name with the field it returns, and that helper
	 * supplies the value build() passes to setThirdSysMsgNtf.
	 */
	public ThirdSysMsgNtfHelper thirdSysMsgNtfHelper(){
		if(thirdSysMsgNtfHelper == null){
			thirdSysMsgNtfHelper = new ThirdSysMsgNtfHelper();
		}
		return thirdSysMsgNtfHelper;
	}
}
