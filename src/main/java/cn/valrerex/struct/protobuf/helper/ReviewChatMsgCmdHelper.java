/*
 * Collects a time window and a room number into a ReviewChatMsgCmd builder via chainable setters,
 * and build() then produces the message from whatever was set.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * des: 回顾聊天消息裸包对象
 */
public class ReviewChatMsgCmdHelper implements Helper<LiveBodyProto.ReviewChatMsgCmd> {

    private LiveBodyProto.ReviewChatMsgCmd.Builder build = null;

    public ReviewChatMsgCmdHelper() {
        build = LiveBodyProto.ReviewChatMsgCmd.newBuilder();
    }

    /**
     * @param startTime the startTime to set
     * @param endTime the endTime to set
     */
    public ReviewChatMsgCmdHelper setTime(int startTime, int endTime) {
        // Both bounds are written together and never compared, so an endTime earlier than
        // startTime is stored as given.
        build.setStartTime(startTime);
        build.setEndTime(endTime);
        
        return this;
    }

    /**
     * @param reviewRoomNo the reviewRoomNo to set
     */
    public ReviewChatMsgCmdHelper setReviewRoomNo(String reviewRoomNo) {
        // Only values for which StringUtils.isNotBlank holds are written; otherwise the builder
        // keeps its earlier or default room number.
        if (StringUtils.isNotBlank(reviewRoomNo)) {
            build.setReviewRoomNo(reviewRoomNo);
        }

        return this;
    }

    @Override
    public LiveBodyProto.ReviewChatMsgCmd build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

}
