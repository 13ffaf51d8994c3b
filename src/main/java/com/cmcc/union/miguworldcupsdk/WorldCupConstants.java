/*
 * Holds string keys passed as comment route parameters: the commenter's nickname, MGDBID, comment
 * ID and clicked position. It also holds a flag for a child comment and the parent comment's body.
 * Each constant's value is the literal key itself.
 */
package com.cmcc.union.miguworldcupsdk;

public class WorldCupConstants {
    /**
     * "user_nickname" 用户昵称
     * "user_mgdbid" 用户MGDBID
     * "user_commentid" 该条评论评论ID
     * "user_location" 点击的是第几条的位置
     */
    public static final String COMMENT_USER_NICK_NAME = "user_nickname";
    public static final String COMMENT_ROUTER_EXTRA_MGDBID = "user_mgdbid";
    public static final String COMMENT_USER_COMMENT_ID = "user_commentid";
    public static final String COMMENT_ROUTER_LOCATION = "user_location";

    /**
     * 主评论路由参数：
     * "comment_ischild" 是否是子评论
     * "comment_parent_body" 主评论节点对象
     */
    public static final String COMMENT_ROUTER_EXTRA_ISCHILD = "comment_ischild";
    public static final String COMMENT_ROUTER_EXTRA_PARENT_BODY = "comment_parent_body";

}
