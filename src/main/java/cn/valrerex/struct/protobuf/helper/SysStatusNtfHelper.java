/*
 * Wraps a SysStatusNtf builder created in the constructor; with no setters offered, build() yields
 * a message whose fields all keep their defaults.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

public class SysStatusNtfHelper implements Helper<LiveBodyProto.SysStatusNtf> {


    private LiveBodyProto.SysStatusNtf.Builder build = null;

    public SysStatusNtfHelper() {
        build = LiveBodyProto.SysStatusNtf.newBuilder();
    }

    @Override
    public LiveBodyProto.SysStatusNtf build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

}
