/*
 * Posts user comments and replies as JSON bodies and reads the server's answer back as a
 * ReplyCommentBean. Each send method fills a string map with its arguments and some fixed fields,
 * turns the map into JSON with Gson and encodes it as UTF-8. It then passes the bytes to the
 * inherited stream call under one shared tag. getCommentResult turns the stored data into a bean
 * once a response is in. loadData is empty, so requests start only through the send methods.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ReplyCommentBean;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplyCommentObject extends BaseObject {
    private static final String API_SEND_COMMENT = "interaction/v2/add-parent-info";
    private static final String API_SEND_CHILD_COMMENT = "interaction/v2/add-child-info";
    /**
     * Unlike the other two paths, this one begins with a slash.
     */
    private static final String API_SEND_CHILD_COMMENT_LEVEL = "/interaction/v2/add-child-info-level";

    /**
     * 10 << 10 is 10240. All three send methods use this tag, so the tag alone does not show which
     * of them answered.
     */
    public static final int TAG_SEND_COMMENT = 10 << 10;

    public ReplyCommentObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    public void sendComment(String replyId, String zid, String replyContent, String contentType, String clientId, String nodeid, String contentName) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("body", replyContent);
        // clientType is fixed at "9" here and in sendChildComment, while sendMSGChildComment sends
        // "1".
        paramMap.put("clientType", "9");
        paramMap.put("pictureType", "0");
        paramMap.put("pictureURL", "");
        paramMap.put("contentType", contentType);
        // String concatenation turns a null nodeid into the text "null" instead of leaving the
        // field empty.
        paramMap.put("contentId", nodeid + "");
        paramMap.put("contentName", contentName);
        paramMap.put("mId", clientId);
        paramMap.put("system", "0");
        Gson gson = new Gson();
        String testString = gson.toJson(paramMap);
        byte[] paramByte = null;
        try {
            // Every Java platform must support UTF-8, so the catch below is not reached in
            // practice and paramByte is always set.
            paramByte = testString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        stream(API_SEND_COMMENT, paramByte, null, TAG_SEND_COMMENT);
    }

    public void sendChildComment(String replyId, String replyId1, String zid, String replyContent, String replyContent1, String contentType, String nodeid, String contentName, String clientId) {
        Map<String, String> paramMap = new HashMap<>();
        // rootNodeId ties the reply to its thread, and parentId, parentUserId and parentBody tie
        // it to the comment it answers. The new text goes in body.
        paramMap.put("rootNodeId", replyId);
        paramMap.put("parentId", replyId1);
        paramMap.put("parentUserId", zid);
        paramMap.put("parentBody", replyContent);
        paramMap.put("body", replyContent1);
        paramMap.put("clientType", "9");
        paramMap.put("pictureType", "0");
        paramMap.put("pictureURL", "");
        paramMap.put("contentType", contentType);
        paramMap.put("contentId", nodeid + "");
        paramMap.put("contentName", contentName);
        paramMap.put("mId", clientId);
        paramMap.put("system", "0");
        Gson gson = new Gson();
        String testString = gson.toJson(paramMap);
        byte[] paramByte = null;
        try {
            paramByte = testString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        stream(API_SEND_CHILD_COMMENT, paramByte, null, TAG_SEND_COMMENT);
    }

    /**
     * Builds the same body as sendChildComment, adds the respondent's user id, name and comment id
     * plus a level value, and sends it to the level endpoint.
     */
    public void sendMSGChildComment(String replyId, String replyId1, String zid, String replyContent, String replyContent1, String contentType, String nodeid, String contentName, String clientId, String level,String toMid,String toMname,String replyCommentId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("rootNodeId", replyId);
        paramMap.put("parentId", replyId1);
        paramMap.put("parentUserId", zid);
        paramMap.put("parentBody", replyContent);
        paramMap.put("respondentUserId",toMid);
        paramMap.put("respondentUserName",toMname);
        paramMap.put("respondentCommentId",replyCommentId);
        paramMap.put("body", replyContent1);
        paramMap.put("clientType", "1");
        paramMap.put("pictureType", "0");
        paramMap.put("pictureURL", "");
        paramMap.put("contentType", contentType);
        paramMap.put("contentId", nodeid + "");
        paramMap.put("contentName", contentName);
        paramMap.put("mId", clientId);
        paramMap.put("system", "0");
        paramMap.put("level",level);
        Gson gson = new Gson();
        String testString = gson.toJson(paramMap);
        byte[] paramByte = null;
        try {
            paramByte = testString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        stream(API_SEND_CHILD_COMMENT_LEVEL, paramByte, null, TAG_SEND_COMMENT);
    }

    /**
     * Returns null when getData yields nothing or Gson cannot map the data. Parse errors are
     * printed and not rethrown.
     */
    public ReplyCommentBean getCommentResult() {
        ReplyCommentBean result = null;
        JSONObject json = getData();
        if (json != null) {
            try {
                Gson gson = new Gson();
                // The JSONObject is rendered back to text because Gson parses from a string, not
                // from org.json objects.
                String data = json.toString();
                result = gson.fromJson(data, ReplyCommentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
