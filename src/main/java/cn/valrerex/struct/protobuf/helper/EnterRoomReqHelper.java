/*
 * Builds an EnterRoomReq from a room number, a wsToken and a nested user. The user comes from a
 * LiveUserHelper that user() hands out for the caller to fill in, and it is added to the message
 * only when build() runs.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class EnterRoomReqHelper implements Helper<LiveBodyProto.EnterRoomReq> {

    private LiveBodyProto.EnterRoomReq.Builder build = null;

    private LiveUserHelper userHelper = null;

    public EnterRoomReqHelper() {
        build = LiveBodyProto.EnterRoomReq.newBuilder();
    }

    public LiveUserHelper user() {
        // Repeated calls return the same helper, so user fields build up over the calls rather
        // than starting over.
        if (userHelper == null) {
            userHelper = new LiveUserHelper();
        }
        return userHelper;
    }

    public EnterRoomReqHelper roomNo(String roomNo) {
        if (StringUtils.isNotBlank(roomNo)) {
            build.setRoomNo(roomNo);
        }
        return this;
    }

    public EnterRoomReqHelper wsToken(String wsToken) {
        if (StringUtils.isNotBlank(wsToken)) {
            build.setWsToken(wsToken);
        }
        return this;
    }

    @Override
    public LiveBodyProto.EnterRoomReq build() {
        if (build != null) {
            if (userHelper != null) {
                build.setUser(userHelper.build());
            }
            return build.build();
        }
        return null;
    }

}
