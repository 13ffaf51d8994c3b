/*
 * Comment request data holding the comment body, reply target, content and picture details, tree
 * ids, paging values and a free-form extension object.
 */
package com.valrerex.foundation.data.interaction.request;

public class CommentModel {
    private String body;
    private String respondentUserId;
    private String respondentUserName;
    private long contentId;
    private int clientType;
    private String pictureURL;
    private Object extension;
    private int pictureType;
    private long mId;
    private String contentType;
    private String contentName;
    private String rootNodeId;
    private String commentId;
    private String desc;
    private int index;
    private int pageNo;
    private int pageSize;

    private int system;


    /**
     * Parent id, parent user id and parent body text travel together with the comment.
     */
    private String parentId;
    private String parentUserId;
    private String parentBody;
}
