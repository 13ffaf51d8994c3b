/*
 * Builds a CreateRoomRsp whose only field set here is the room number.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class CreateRoomRspHelper implements Helper<LiveBodyProto.CreateRoomRsp> {

    private LiveBodyProto.CreateRoomRsp.Builder build = null;

    public CreateRoomRspHelper() {
        build = LiveBodyProto.CreateRoomRsp.newBuilder();
    }

    public CreateRoomRspHelper roomNo(String roomNo) {
        // A value that StringUtils.isNotBlank rejects is dropped without error, so the response
        // can be built with no room number.
        if (StringUtils.isNotBlank(roomNo)) {
            build.setRoomNo(roomNo);
        }
        return this;
    }

    @Override
    public LiveBodyProto.CreateRoomRsp build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
