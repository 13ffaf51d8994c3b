/*
 * Declares payment calls for a match video by match and product id, each reporting its outcome
 * through a VideoPayResultCallBack.
 */
package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common;

import com.cmcc.union.miguworldcupsdk.callback.videointerface.VideoPayResultCallBack;

public interface VideoPayInterface {

    /**
     * 世界杯视频支付
     */
    void payWcVideo(int matchId, int productId, VideoPayResultCallBack callBack);

    /**
     * 已购直播Bug 提示
     */
    void bugVideoVip(VideoPayResultCallBack callBack);

}
