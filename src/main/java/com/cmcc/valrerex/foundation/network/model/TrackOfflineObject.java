/*
 * Uploads a batch of stored play-history records by posting a prepared JSON body through the
 * inherited postBodySyn call.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 上传回看记录
 */
public class TrackOfflineObject extends BaseObject {

    private static final String TRACK_OFFLINE_URL = "uic/v1/batch/user-play-history/";

    private static final int TRACK_OFFLINE_TAG = 0;
    private String mBodyJSON = "";

    public TrackOfflineObject(NetworkManager networkManager, String listParams) {
        super(networkManager);
        mBodyJSON = listParams;
    }

    @Override
    public void loadData() {
        // A null or empty body is not posted, so no request is made.
        if (!TextUtils.isEmpty(mBodyJSON))
            postBodySyn(TRACK_OFFLINE_URL, mBodyJSON, TRACK_OFFLINE_TAG);
    }
}
