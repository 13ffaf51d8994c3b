/*
 * Builds an AudienceListReq for one room and pages through the list with a start number and a size
 * that are set together.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;

public class AudienceListReqHelper implements Helper<LiveBodyProto.AudienceListReq> {

    private LiveBodyProto.AudienceListReq.Builder build = null;

    public AudienceListReqHelper() {
        build = LiveBodyProto.AudienceListReq.newBuilder();
    }

    /**
     * Both values are stored exactly as given, with no range check, so zero or negative numbers
     * reach the message unchanged.
     */
    public AudienceListReqHelper setReqNo(int beginNo, int size) {
        build.setBeginNo(beginNo);
        build.setSize(size);
        return this;
    }

    public AudienceListReqHelper setRoomNo(String roomNo) {
        // The room number is applied only when StringUtils.isNotBlank accepts it.
        if (StringUtils.isNotBlank(roomNo)) {
            build.setRoomNo(roomNo);
        }
        return this;
    }

    @Override
    public LiveBodyProto.AudienceListReq build() {
        if (build != null) {
            return build.build();
        }
        return null;
    }

}
