/*
 * Builds a LeaveRoomReq with no fields set, from a builder created in the constructor.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class LeaveRoomReqHelper implements Helper<LiveBodyProto.LeaveRoomReq> {

    private LiveBodyProto.LeaveRoomReq.Builder build = null;

    public LeaveRoomReqHelper() {
        build = LiveBodyProto.LeaveRoomReq.newBuilder();
    }

    @Override
    public LiveBodyProto.LeaveRoomReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
