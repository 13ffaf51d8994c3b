/*
 * Builds an EnterRoomRsp with no fields set, from a builder created in the constructor.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class EnterRoomRspHelper implements Helper<LiveBodyProto.EnterRoomRsp> {

    private LiveBodyProto.EnterRoomRsp.Builder build = null;

    public EnterRoomRspHelper() {
        build = LiveBodyProto.EnterRoomRsp.newBuilder();
    }

    @Override
    public LiveBodyProto.EnterRoomRsp build() {
        // Each call returns a new message from the same builder.
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
