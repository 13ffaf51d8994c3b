/*
 * Receives the playback details as a VideoDetailData on success, or a failure signal without a
 * reason.
 */
package com.cmcc.union.miguworldcupsdk.callback.videointerface;

import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;

/**
 * Result of VideoInfoInterface.getPlayUrl.
 */
public interface GetPlayUrlCallBack {
    void getUrlSuccess(VideoDetailData videoDetailData);

    void getUrlFailure();
}
