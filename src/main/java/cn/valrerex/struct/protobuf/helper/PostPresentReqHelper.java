/*
 * Holds one generated PostPresentReq builder, created in the constructor, and offers no setters,
 * so build() returns a message with every field left at its default.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * 送礼请求对象
 * 
 */
public class PostPresentReqHelper implements Helper<LiveBodyProto.PostPresentReq> {


    private LiveBodyProto.PostPresentReq.Builder build = null;

    public PostPresentReqHelper() {
        build = LiveBodyProto.PostPresentReq.newBuilder();
    }
    
    @Override
    public LiveBodyProto.PostPresentReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
