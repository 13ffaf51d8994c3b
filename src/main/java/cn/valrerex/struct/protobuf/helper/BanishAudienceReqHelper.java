/*
 * Builds a BanishAudienceReq that names the audience user to remove and carries a message, both
 * passed straight to the protobuf builder.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class BanishAudienceReqHelper implements Helper<LiveBodyProto.BanishAudienceReq> {

    private LiveBodyProto.BanishAudienceReq.Builder build = null;

    public BanishAudienceReqHelper() {
        build = LiveBodyProto.BanishAudienceReq.newBuilder();
    }

    public BanishAudienceReqHelper audience(String userId) {
        // No blank check is made here or in message(), and the generated protobuf setter throws
        // NullPointerException on a null argument.
        build.setUserId(userId);
        return this;
    }

    public BanishAudienceReqHelper message(String message) {
        build.setMessage(message);
        return this;
    }

    @Override
    public LiveBodyProto.BanishAudienceReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
