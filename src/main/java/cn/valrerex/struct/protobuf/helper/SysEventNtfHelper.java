/*
 * Builds a SysEventNtf message from a notify type and a content string set through chainable
 * methods, and build() returns the message made from them.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class SysEventNtfHelper implements Helper<LiveBodyProto.SysEventNtf> {

    private LiveBodyProto.SysEventNtf.Builder build = null;

    public SysEventNtfHelper() {
        build = LiveBodyProto.SysEventNtf.newBuilder();
    }

    /**
     * @param notifyType the notifyType to set
     */
    public SysEventNtfHelper notifyType(int notifyType) {
        build.setNotifyType(notifyType);

        return this;
    }

    /**
     * @param content the content to set
     */
    public SysEventNtfHelper content(String content) {
        // Content that fails StringUtils.isNotBlank is ignored, so calling content with a blank
        // string does not erase an earlier value.
        if (StringUtils.isNotBlank(content)) {
            build.setContent(content);
        }

        return this;
    }

    @Override
    public LiveBodyProto.SysEventNtf build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

}
