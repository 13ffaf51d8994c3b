/*
 * Mirrors the request helper for PostPresentRsp: a builder is created in the constructor and,
 * since nothing here sets fields, build() yields a default-valued response.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * 送礼响应对象
 * 
 */
public class PostPresentRspHelper implements Helper<LiveBodyProto.PostPresentRsp> {


    private LiveBodyProto.PostPresentRsp.Builder build = null;

    public PostPresentRspHelper() {
        build = LiveBodyProto.PostPresentRsp.newBuilder();
    }
    
    @Override
    public LiveBodyProto.PostPresentRsp build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
