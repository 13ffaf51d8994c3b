/*
 * Builds an AudienceInfoReq holding one audience id, set through a chained setter and turned into
 * a message by build().
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class AudienceInfoReqHelper implements Helper<LiveBodyProto.AudienceInfoReq> {

    private LiveBodyProto.AudienceInfoReq.Builder build = null;

    public AudienceInfoReqHelper() {
        build = LiveBodyProto.AudienceInfoReq.newBuilder();
    }

    public AudienceInfoReqHelper setAudieceId(String audienceId) {
        // Ids that StringUtils.isNotBlank rejects are ignored, so the message keeps the previous
        // id or has none.
        if (StringUtils.isNotBlank(audienceId)) {
            build.setAudienceId(audienceId);
        }
        return this;
    }

    @Override
    public LiveBodyProto.AudienceInfoReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
