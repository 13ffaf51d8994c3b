/*
 * Builds a ChatMsgNtf that carries a repeated list of message strings, which can be added one at a
 * time, added in bulk or replaced by position.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class ChatMsgNtfHelper implements Helper<LiveBodyProto.ChatMsgNtf> {

    private LiveBodyProto.ChatMsgNtf.Builder build;

    public ChatMsgNtfHelper() {
        build = LiveBodyProto.ChatMsgNtf.newBuilder();
    }

    public ChatMsgNtfHelper addMessage(String message) {
        if (StringUtils.isNotBlank(message)) {
            build.addMessage(message);
        }
        return this;
    }

    public ChatMsgNtfHelper addAllMessage(Iterable<String> iterable) {
        if (iterable != null) {
            // The elements skip the blank check that addMessage applies, so blank strings from the
            // iterable are kept.
            build.addAllMessage(iterable);
        }
        return this;
    }

    public ChatMsgNtfHelper setMessage(int index, String message) {
        // The index must point at an existing element or the protobuf builder throws
        // IndexOutOfBoundsException, and a blank message leaves that slot unchanged.
        if (StringUtils.isNotBlank(message)) {
            build.setMessage(index, message);
        }
        return this;
    }

    @Override
    public LiveBodyProto.ChatMsgNtf build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
