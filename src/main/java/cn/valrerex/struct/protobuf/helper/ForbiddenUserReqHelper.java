/*
 * Builds a ForbiddenUserReq that names a user and whether that user is forbidden.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class ForbiddenUserReqHelper implements Helper<LiveBodyProto.ForbiddenUserReq> {

    private LiveBodyProto.ForbiddenUserReq.Builder build = null;

    public ForbiddenUserReqHelper() {
        build = LiveBodyProto.ForbiddenUserReq.newBuilder();
    }

    public ForbiddenUserReqHelper userId(String userId) {
        // Blank ids are skipped, so an id set earlier stays.
        if (StringUtils.isNotBlank(userId)) {
            build.setUserId(userId);
        }
        return this;
    }

    public ForbiddenUserReqHelper setForbidden(boolean forbidden) {
        // The flag is always written, including false.
        build.setForbidden(forbidden);
        return this;
    }

    @Override
    public LiveBodyProto.ForbiddenUserReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
