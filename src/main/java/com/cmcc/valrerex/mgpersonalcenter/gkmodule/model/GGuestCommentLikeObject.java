/*
 * Sends one like request for a comment. The hasLike flag fixed at construction decides whether
 * loadData calls put or post on the same path, with no parameters and tag 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class GGuestCommentLikeObject extends BaseObject {

    private String   mObjectId;
    private boolean  mIsHasLike;

    public GGuestCommentLikeObject(NetworkManager networkManager, String urlId, boolean hasLike) {
        super(networkManager);
        this.mObjectId = urlId;
        this.mIsHasLike = hasLike;
    }

    @Override
    public void loadData() {
        // The URL is the same in both branches and only the call differs; for example, id abc
        // gives /interaction/v2/comment/abc/3.
        if (mIsHasLike) {
            put("/interaction/v2/comment/" + mObjectId + "/3", null, 0);
        } else {
            post("/interaction/v2/comment/" + mObjectId + "/3", null, 0);
        }
    }

    public boolean isHasLike() {
        return mIsHasLike;
    }
}
