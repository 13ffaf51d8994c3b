/*
 * Builds a ForbiddenUserRsp with no fields set, and build() only finishes the builder made in the
 * constructor.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class ForbiddenUserRspHelper implements Helper<LiveBodyProto.ForbiddenUserRsp> {

    private LiveBodyProto.ForbiddenUserRsp.Builder build = null;

    public ForbiddenUserRspHelper() {
        build = LiveBodyProto.ForbiddenUserRsp.newBuilder();
    }

    @Override
    public LiveBodyProto.ForbiddenUserRsp build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
