package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a like or unlike request to interaction/v2/comment/{objectId}/{type}, using POST to like
 * and PUT to cancel. Callers choose the direction and listener through performLike or
 * performLikeComment. These store their values before refresh, so loadData builds the request from
 * the stored id, flag and type.
 */
public class LikeExecutorObject extends BaseObject {
    /**
     * 点赞者或者评论ID
     */
    private String mObjectId;
    /**
     * 点赞还是取消点赞
     */
    private boolean mIsPerformLike;
    /**
     * 点赞类型 1表示点赞评论，2表示点赞用户
     */
    private int mLikeType;

    public LikeExecutorObject(NetworkManager networkManager, JSONObject comment) {
        super(networkManager);
        // With a null comment the id stays null, and the type stays 0 until performLikeComment
        // sets 1 or 2.
        if (comment == null) return;
        mObjectId = comment.optString("commentId");//评论ID
    }

    public LikeExecutorObject(NetworkManager networkManager, String mObjectId, int mLikeType) {
        super(networkManager);
        this.mObjectId = mObjectId;
        this.mLikeType = mLikeType;
    }

    /**
     * 点赞点赞者
     *
     * @param isPerformLike true触发点赞，false取消点赞
     */
    public void performLike(boolean isPerformLike, BaseObjectListener listener) {
        // Keeps the type given to the constructor; only the direction and listener change.
        this.mIsPerformLike = isPerformLike;
        setListener(listener);
        refresh();
    }

    /**
     * 点赞评论
     *
     * @param isPerformLike true触发点赞，false取消点赞
     */
    public void performLikeComment(boolean isPerformLike, boolean isPariseUser, BaseObjectListener listener) {
        this.mIsPerformLike = isPerformLike;
        this.mLikeType = isPariseUser ? 2 : 1;
        setListener(listener);
        refresh();
    }

    @Override
    public void loadData() {
        //interaction/v2/comment/{objectId}/{type}
        if (mIsPerformLike) {
            //点赞
            post("interaction/v2/comment/" + mObjectId + "/" + mLikeType, null, 0);
        } else {
            //取消点赞
            put("interaction/v2/comment/" + mObjectId + "/" + mLikeType, new HashMap<>(), 0);
        }
    }
}
