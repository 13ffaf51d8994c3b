/*
 * Builds a ThirdSysMsgNtf message from a message type and content via chainable setters, and
 * build() returns the message from the builder's current state.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * 第三方系统返回通知
 * 
 */
public class ThirdSysMsgNtfHelper implements Helper<LiveBodyProto.ThirdSysMsgNtf> {


    private LiveBodyProto.ThirdSysMsgNtf.Builder build = null;

    public ThirdSysMsgNtfHelper() {
        build = LiveBodyProto.ThirdSysMsgNtf.newBuilder();
    }

    
    /**
     * @param msgType 消息类型
     */
    public ThirdSysMsgNtfHelper msgType(int msgType) {
        build.setMsgType(msgType);

        return this;
    }

    
    /**
     * @param content 消息内容
     */
    public ThirdSysMsgNtfHelper content(String content) {
        // Content is passed to the builder without the blank check other helpers use, so an empty
        // string overwrites an earlier value.
        build.setContent(content);

        return this;
    }

    
    @Override
    public LiveBodyProto.ThirdSysMsgNtf build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

}
