/*
 * Builds a LeaveRoomRsp with no fields set, from a builder created in the constructor.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class LeaveRoomRspHelper implements Helper<LiveBodyProto.LeaveRoomRsp> {

    private LiveBodyProto.LeaveRoomRsp.Builder build = null;

    public LeaveRoomRspHelper() {
        build = LiveBodyProto.LeaveRoomRsp.newBuilder();
    }

    @Override
    public LiveBodyProto.LeaveRoomRsp build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
