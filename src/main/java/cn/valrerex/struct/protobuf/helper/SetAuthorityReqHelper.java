/*
 * Builds a SetAuthorityReq from an authority int and a user id, each set through a chainable
 * method.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * des: 设置发言权限
 */
public class SetAuthorityReqHelper implements Helper<LiveBodyProto.SetAuthorityReq> {
    
    private LiveBodyProto.SetAuthorityReq.Builder build = null;

    public SetAuthorityReqHelper() {
        build = LiveBodyProto.SetAuthorityReq.newBuilder();
    }

    /**
     * @param authority the authority to set
     */
    public SetAuthorityReqHelper authority(int authority) {
        build.setAuthority(authority);

        return this;
    }

    /**
     * @param userId the userId to set
     */
    public SetAuthorityReqHelper audience(String userId) {
        // Named audience, yet it writes the userId field; the value goes to the builder unchecked,
        // unlike blank-checked setters such as SpeakCmdHelper.message.
        build.setUserId(userId);

        return this;
    }

    @Override
    public LiveBodyProto.SetAuthorityReq build() {
        if (build != null) {
            return build.build();
        }
        
        return null;
    }
}
