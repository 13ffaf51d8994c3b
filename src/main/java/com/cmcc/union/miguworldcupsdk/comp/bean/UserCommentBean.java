/*
 * Groups a page of comments: a list of CommentInfoBean entries, a raw JSONObject of user pictures,
 * and a count. The fields are public, so they can be changed directly as well as through the
 * setters.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

import org.json.JSONObject;

public class UserCommentBean {
    public List<CommentInfoBean> commentInfos;
    public JSONObject userPicures;
    public int count;

    public List<CommentInfoBean> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(List<CommentInfoBean> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public JSONObject getUserPicures() {
        return userPicures;
    }

    public void setUserPicures(JSONObject userPicures) {
        this.userPicures = userPicures;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
