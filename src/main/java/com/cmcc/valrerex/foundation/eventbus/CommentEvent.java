/*
 * Holds one comment notification: an event type, the hash code of the object that raised it, and
 * optionally the comment JSON, a comment type, a parent comment id and extra JSON. The
 * constructors set everything except the parent comment id, which only setParentCommentId fills.
 * Getters read each field back unchanged.
 */
package com.cmcc.valrerex.foundation.eventbus;

import org.json.JSONObject;

public class CommentEvent {
    public static class Type {
        public static final int LIKE_CHANGED = 1;
        public static final int COMMENT_DELETED = 2;
        public static final int COMMENT_ADDED = 3;
    }

    public static final String KEY_IS_LIKED = "isLiked";
    public static final String KEY_LIKE_COUNT = "likeCount";

    /**
     * Stays 0 when a constructor gets a null source, so 0 cannot tell a null source from one whose
     * hashCode is 0.
     */
    private int mSourceHashCode;

    private int mCommentType;

    private   JSONObject mComment;

    private String mParentCommentId;

    private int mEventType;

    private JSONObject mExtraData;

    /**
     * Leaves the comment null and the comment type 0; only the source hash and event type are set.
     */
    public CommentEvent(Object source, int type) {
        if (source != null) {
            this.mSourceHashCode = source.hashCode();
        }

        this.mEventType = type;
    }

    public CommentEvent(Object source, int type, JSONObject mExtraData) {
        this(source, type);
        this.mExtraData = mExtraData;
    }

    /**
     * Does not chain to the two-argument constructor, so it repeats the null check on source
     * itself.
     */
    public CommentEvent(Object source, JSONObject comment, int commentType, int eventType, JSONObject extra) {
        if (source != null) {
            this.mSourceHashCode = source.hashCode();
        }

        this.mComment = comment;
        this.mCommentType = commentType;
        this.mEventType = eventType;
        this.mExtraData = extra;
    }

    public int getSourceHashCode() {
        return mSourceHashCode;
    }

    public void setParentCommentId(String parentCommentId) {
        this.mParentCommentId = parentCommentId;
    }

    public int getCommentType() {
        return mCommentType;
    }

    public JSONObject getComment() {
        return mComment;
    }

    public String getParentCommentId() {
        return mParentCommentId;
    }

    public int getEventType() {
        return mEventType;
    }

    public JSONObject getExtraData() {
        return mExtraData;
    }
}
