/*
 * Builds a HeartBeat message that carries a room number.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class HeartBeatHelper implements Helper<LiveBodyProto.HeartBeat> {

    private LiveBodyProto.HeartBeat.Builder build = null;

    public HeartBeatHelper() {
        build = LiveBodyProto.HeartBeat.newBuilder();
    }

    public HeartBeatHelper roomNo(String roomNo) {
        // Room numbers that StringUtils.isNotBlank rejects are skipped, so the heartbeat can be
        // built with no room number at all.
        if (StringUtils.isNotBlank(roomNo)) {
            build.setRoomNo(roomNo);
        }
        return this;
    }

    @Override
    public LiveBodyProto.HeartBeat build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
