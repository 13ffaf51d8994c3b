/*
 * Builds a CreateRoomReq from a video start value, optional extend and wsToken strings, and a
 * nested user. The user is filled in through a separate LiveUserHelper and is only turned into
 * part of the message inside build().
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class CreateRoomReqHelper implements Helper<LiveBodyProto.CreateRoomReq> {

    private LiveBodyProto.CreateRoomReq.Builder build = null;

    /**
     * Created lazily by user(). It stays null if user() is never called, and then no user is set.
     */
    private LiveUserHelper userHelper = null;

    public CreateRoomReqHelper() {
        build = LiveBodyProto.CreateRoomReq.newBuilder();
    }

    public LiveUserHelper user() {
        if (userHelper == null) {
            userHelper = new LiveUserHelper();
        }
        return userHelper;
    }

    public CreateRoomReqHelper videoStart(long videoStart) {
        build.setVideoStart(videoStart);
        return this;
    }

    public CreateRoomReqHelper extend(String extend) {
        if (StringUtils.isNotBlank(extend)) {
            build.setExtend(extend);
        }
        return this;
    }

    public CreateRoomReqHelper wsToken(String wsToken) {
        if (StringUtils.isNotBlank(wsToken)) {
            build.setWsToken(wsToken);
        }
        return this;
    }

    @Override
    public LiveBodyProto.CreateRoomReq build() {
        if (build != null) {
            // The user is rebuilt from its helper on every build(), so changes made to it after
            // one build() show up in the next.
            if (userHelper != null) {
                build.setUser(userHelper.build());
            }
            return build.build();
        }
        return null;
    }

}
