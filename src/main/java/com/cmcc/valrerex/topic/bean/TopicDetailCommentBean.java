/*
 * Topic-detail list item that holds a mutable integer view type and a raw comment JSON object,
 * both stored as given, with no checks and no copying.
 */
package com.cmcc.valrerex.topic.bean;

import org.json.JSONObject;

public class TopicDetailCommentBean implements ITopicItem {

    private int itemViewType;
    private JSONObject comment;

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    @Override
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public JSONObject getComment() {
        return comment;
    }

    public void setComment(JSONObject comment) {
        this.comment = comment;
    }
}
