/*
 * Builds an AttentionCmd by chaining calls on one wrapped protobuf builder, then calling build().
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class AttentionCmdHelper implements Helper<LiveBodyProto.AttentionCmd> {

    private LiveBodyProto.AttentionCmd.Builder build = null;

    public AttentionCmdHelper() {
        build = LiveBodyProto.AttentionCmd.newBuilder();
    }

    public AttentionCmdHelper userId(String userId) {
        // A user id that StringUtils.isNotBlank rejects is skipped, so any id set by an earlier
        // call stays in place.
        if (StringUtils.isNotBlank(userId)) {
            build.setUserId(userId);
        }
        return this;
    }

    public AttentionCmdHelper attention(boolean attention) {
        build.setAttention(attention);
        return this;
    }

    @Override
    public LiveBodyProto.AttentionCmd build() {
        // The wrapped builder is not reset, so each call returns a message with every field set so
        // far.
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
