/*
 * Posts top-level comments and replies as UTF-8 JSON bodies and reports the outcome to an
 * IUserCommentListener. loadData is empty, so nothing is sent until sendComment or
 * sendChildComment is called. Each builds a parameter map, serializes it with Gson and hands the
 * bytes to stream with its own tag. Both tags end in the same onSuccess, which reads the reply's
 * code and calls onSendSuccess for 200 and onSendFailed otherwise.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评论内容网络对象
 */

public class SendUserCommentObject extends SectionObject {
    private String API_SEND_COMMENT = "interaction/v2/add-parent-info";
    /**
     * This is the request code for a top-level comment, and the child tag below is the one for
     * replies; onSuccess does not branch on either.
     */
    private int API_SEND_COMMENT_TAG = 0x2801;
    private String API_SEND_CHILD_COMMENT = "interaction/v2/add-child-info";
    private int API_SEND_CHILD_COMMENT_TAG = 0x2802;

    private String mgbId;
    private String body;
    private String clientType = "1";
    private IUserCommentListener listener;
    private String userId;
    private String pId;

    /**
     * Keeps the given network manager, unlike the longer constructor.
     */
    public SendUserCommentObject(NetworkManager networkManager, IUserCommentListener listener) {
        super(networkManager);
        this.listener = listener;
    }

    /**
     * @param mgbId    全局视频ID
     * @param body     评论内容
     */
    public SendUserCommentObject(NetworkManager networkManager, String userId, String reserved, String body, String mgbId, String clientType, String pId, IUserCommentListener listener) {
        super(networkManager);
        // Overwrites the networkManager field set by super with a RetrofitNetworkManager for the
        // configured application and base URL.
        this.networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.NETWORK_BASE_URL);
        this.body = body;
        this.mgbId = mgbId;
        this.userId = userId;
        this.clientType = clientType;
        this.listener = listener;
        this.pId = pId;
    }

    /**
     * 发布一级评论
     */
    public void sendComment(String body, String contentType, String contentId, String contentName, String uid) {

        // Every value comes from the arguments or fixed text, not from the fields the constructors
        // set; clientType is always sent as "9".
        Map params = new HashMap();
        params.put("body", body);
        params.put("clientType", "9");
        params.put("pictureType", "0");
        params.put("pictureURL", "");
        params.put("contentType", contentType);
        // String concatenation turns a null contentId into "null".
        params.put("contentId", "" + contentId);
        params.put("contentName", contentName);
        params.put("mId", uid);
        params.put("system", "0");
        Gson gson = new Gson();
        byte[] paramsData = null;
        try {
            // UTF-8 is a charset every Java platform supports, so the catch is not expected to run
            // and paramsData is set.
            paramsData = gson.toJson(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        stream(API_SEND_COMMENT, paramsData, null, API_SEND_COMMENT_TAG);
    }

    /**
     * 发布二级评论
     */
    public void sendChildComment(String rootNodeId, String parentId, String parentUserId, String parentBody, String body, String contentType, String contentId, String contentName, String uid) {

        // Carries the same fields as sendComment, plus the root, parent, parent user and parent
        // text that place the reply in its thread.
        Map params = new HashMap();
        params.put("rootNodeId", rootNodeId);
        params.put("parentId", parentId);
        params.put("parentUserId", parentUserId);
        params.put("parentBody", parentBody);
        params.put("body", body);
        params.put("clientType", "9");
        params.put("pictureType", "0");
        params.put("pictureURL", "");
        params.put("contentType", contentType);
        params.put("contentId", "" + contentId);
        params.put("contentName", contentName);
        params.put("mId", uid);
        params.put("system", "0");
        Gson gson = new Gson();
        byte[] paramsData = null;
        try {
            paramsData = gson.toJson(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        stream(API_SEND_CHILD_COMMENT, paramsData, null, API_SEND_CHILD_COMMENT_TAG);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onFailure(networkManager, networkSession, what, strResponse);
        // The listener hears of a failure only when data is non-null, and then gets the raw
        // response text, or "null" if there is none.
        if (data != null) {
            if (listener != null) {
                listener.onSendFailed("" + strResponse);
            }
        }
    }

    /**
     * 包括一级评论和二级评论
     */
    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onSuccess(networkManager, networkSession, what, strResponse);
        // code comes from data and is 0 when absent. The raw response is then parsed only as a
        // check; if it is not valid JSON, the exception is printed and the listener is not called.
        // Example: code 200 gives onSendSuccess("200"), and code 500 gives onSendFailed("500").
        if (data != null) {
            int code = data.optInt("code");
            try {
                new JSONObject(strResponse);
                if (listener != null) {
                    if (200 == code) {
                        listener.onSendSuccess("" + code);
                    } else {
                        listener.onSendFailed("" + code);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 消息回调
     */
    public interface IUserCommentListener {
        /**
         * 发布评论成功
         */
        void onSendSuccess(String response);

        /**
         * 发布评论失败
         */
        void onSendFailed(String error);
    }
}
