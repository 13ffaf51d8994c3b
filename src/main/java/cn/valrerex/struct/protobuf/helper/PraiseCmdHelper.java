/*
 * Fills a PraiseCmd builder through the chainable count() setter, then build() turns the
 * accumulated state into the message.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveBodyProto;

/**
 * des: 点赞裸包对象
 */
public class PraiseCmdHelper implements Helper<LiveBodyProto.PraiseCmd> {
    
    private LiveBodyProto.PraiseCmd.Builder build = null;

    public PraiseCmdHelper() {
        build = LiveBodyProto.PraiseCmd.newBuilder();
    }

    /**
     * @param count the count to set
     */
    public PraiseCmdHelper count(int count) {
        // Any int is stored as given, including zero or negative values, since no range check is
        // made here.
        build.setCount(count);

        return this;
    }

    @Override
    public LiveBodyProto.PraiseCmd build() {
        if (build != null) {
            return build.build();
        }
        
        return null;
    }
}
