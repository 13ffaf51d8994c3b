/*
 * Builds a GiftCmd from three optional strings, four integer counts and a hotwords flag, all
 * chained onto one protobuf builder. The string setters drop values that StringUtils.isNotBlank
 * rejects, while the numeric and boolean setters always write what they are given.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class GiftCmdHelper implements Helper<LiveBodyProto.GiftCmd> {

    private LiveBodyProto.GiftCmd.Builder build = null;

    public GiftCmdHelper() {
        build = LiveBodyProto.GiftCmd.newBuilder();
    }

    public GiftCmdHelper content(String content) {
        if (StringUtils.isNotBlank(content)) {
            build.setContent(content);
        }
        return this;
    }

    public GiftCmdHelper extendInfo(String extendInfo) {
        if (StringUtils.isNotBlank(extendInfo)) {
            build.setExtendInfo(extendInfo);
        }
        return this;
    }

    public GiftCmdHelper giftId(String giftId) {
        if (StringUtils.isNotBlank(giftId)) {
            build.setGiftId(giftId);
        }
        return this;
    }

    public GiftCmdHelper ticketNum(int ticketNum) {
        // Counts are stored unchecked, so zero or negative numbers go into the message as they
        // are, and calling a setter twice keeps the last value.
        build.setTicketNum(ticketNum);
        return this;
    }

    public GiftCmdHelper giftNum(int giftNum) {
        build.setGiftNum(giftNum);
        return this;
    }

    public GiftCmdHelper moneyNum(int moneyNum) {
        build.setMoneyNum(moneyNum);
        return this;
    }

    public GiftCmdHelper diamondNum(int diamondNum) {
        build.setDiamondNum(diamondNum);
        return this;
    }

    public GiftCmdHelper isHotwords(boolean hotwords) {
        build.setIsHotwords(hotwords);
        return this;
    }

    @Override
    public LiveBodyProto.GiftCmd build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
