/*
 * Assembles a SpeakCmd message: chainable setters write text, an index, two boolean flags, a
 * receive timestamp and an extension string into one builder, and build() turns them into the
 * message.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * @des:  发言对象
 */
public class SpeakCmdHelper implements Helper<LiveBodyProto.SpeakCmd> {

    private LiveBodyProto.SpeakCmd.Builder build = null;

    public SpeakCmdHelper() {
        build = LiveBodyProto.SpeakCmd.newBuilder();
    }

    public SpeakCmdHelper message(String message) {
        // Text that fails StringUtils.isNotBlank is dropped, so the field keeps its previous or
        // default value instead of being overwritten.
        if (StringUtils.isNotBlank(message)) {
            build.setMessage(message);
        }

        return this;
    }

    /**
     * @param msgIndex the msgIndex to set
     */
    public SpeakCmdHelper msgIndex(String msgIndex) {
        if (StringUtils.isNotBlank(msgIndex)) {
            build.setMsgIndex(msgIndex);
        }

        return this;
    }

    public SpeakCmdHelper hasSensitiveWords(boolean hasSensitiveWords) {
        build.setHasSensitiveWords(hasSensitiveWords);

        return this;
    }
    public SpeakCmdHelper isHotwords(boolean isHotwords) {
        build.setIsHotwords(isHotwords);

        return this;
    }

    /**
     * @param receiveTs the receiveTs to set
     */
    public SpeakCmdHelper receiveTs(long receiveTs) {
        // Stored as given; unlike LiveMsgHelper.time(), nothing fills in the current time here.
        build.setReceiveTs(receiveTs);

        return this;
    }

    /**
     * @param extend the extend to set
     */
    public SpeakCmdHelper extend(String extend) {
        // No blank check here, unlike message() and msgIndex(), so any string reaches the builder
        // as given.
        build.setExtend(extend);

        return this;
    }

    @Override
    public LiveBodyProto.SpeakCmd build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

}
