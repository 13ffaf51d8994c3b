/*
 * Declares an ARouter provider that sends and queries danmaku for a content id on behalf of a
 * user, reporting back through DanmakuDataCallBack.
 */
package com.valrerex.foundation.modularization.danmaku;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.dto.Mapper;

public interface IDanmakuService extends IProvider {

    /**
     * Both outcomes carry a Mapper, so a failure can return the same kind of payload as a success.
     */
    interface DanmakuDataCallBack<T extends Mapper> {

        void onSuccess(T mapper);

        void onFail(T mapper);
    }

    /**
     * The String params and the Mapper params1 are separate arguments and must not be mixed up.
     */
    void sendDanmaku(String url, String json, String params, String contId,
                     String userId, String token, String productId, String channelID,
                     String extra,
                     final boolean isHLS2Audio, DanmakuDataCallBack contentDataCallBack, Mapper params1);

    void queryDanmaku(String url, String contId,
                      String userId, String token, String productId, String channelID,
                      String latestTimestamp,
                      final boolean selected, DanmakuDataCallBack contentDataCallBack, Mapper params);

}
