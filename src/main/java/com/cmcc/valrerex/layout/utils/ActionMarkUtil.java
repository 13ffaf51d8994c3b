package com.cmcc.valrerex.layout.utils;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 埋点相关类
 */

public class ActionMarkUtil {

    /**
     * Holds one ActionBean built in the constructor. Subclasses override setupActionBean to set
     * further fields just before the bean is sent.
     */
    public static class ActionHolder{
        ActionBean mActionBean;

        /**
         * markAction calls this hook after the constructor has run, so an override can overwrite
         * any field set there. By default the bean is sent exactly as the constructor built it.
         */
        protected void setupActionBean(ActionBean bean){
        }

        /**
         * The three values are copied into the bean as given, with no null or empty check.
         */
        public ActionHolder(String contentId, String location, String type){
            mActionBean = new ActionBean();
            mActionBean.params = new ActionBean.ParamBean();
            mActionBean.params.contentID = contentId;
            mActionBean.params.location = location;
            mActionBean.type = type;
        }

        /**
         * The "mgdbID" extra is added only when mgdbId is non-empty. With null or "" the extra
         * field is left as the new ParamBean had it.
         */
        public ActionHolder(String contentId, String location, String type, String mgdbId){
            this(contentId, location, type);
            if (!TextUtils.isEmpty(mgdbId)) {
                mActionBean.params.extra = new HashMap<>();
                mActionBean.params.extra.put("mgdbID", mgdbId);
            }
        }
    }

    /**
     * A null holder is ignored. The hook runs before the log line and the router call, so both see
     * the final bean.
     */
    public static void markAction(ActionHolder holder){
        if(holder != null) {
            ActionBean bean = holder.mActionBean;
            holder.setupActionBean(bean);
            LogUtil.d("Mark Action -----> " + new Gson().toJson(bean));
            RouterRule.getInstance().probeIntercepter(bean);
        }
    }

    /**
     * 在故事详情页面评论模块,点击“查看全部故事”
     *
     * @param contentId  contentId
     * @param mgdbId     mgdbId
     * @param location   location
     */
    public static void markClickCommentViewAll(String contentId, String mgdbId, String location) {
        markAction(new ActionHolder(contentId, location,
                "INTERACTION_VIEW_FULL_STORY", mgdbId));
    }

    /**
     * 点击私聊头像
     *
     * @param contentId contentId
     * @param mgdbId    appMGID
     * @param location  location
     */
    public static void markClickJump2SocialHome(String contentId, String mgdbId, String location) {
        // This anonymous subclass sets pageID to "G_GUEST" after the constructor has filled
        // contentID, location, type and mgdbID.
        markAction(new ActionHolder(contentId, location,
                "JUMP_INNER_NEW_PAGE", mgdbId){
            @Override
            protected void setupActionBean(ActionBean bean) {
                // These guards only matter if the hook is called with a bean from elsewhere. The
                // constructor always creates both bean and params.
                if (bean == null){
                    return;
                }
                if (bean.params == null){
                    bean.params = new ActionBean.ParamBean();
                }

                bean.params.pageID = "G_GUEST";
            }
        });
    }

    /**
     * 删除评论
     * @param commentID  评论id
     * @param mgdbId     mgdbId
     * @param content    content
     */
    public static void markClickDeleteComment(String commentID, String mgdbId, String content) {
        // Arguments are positional: commentID becomes contentID and content becomes location.
        markAction(new ActionHolder(commentID,
                content,
                "INTERACTION_DELETE",
                mgdbId));
    }

    /**
     * 在视频详情页面评论模块,点击点击“查看全部评论”
     *
     * @param contentId  contentId
     * @param mgdbId     mgdbId
     * @param location   location
     */
    public static void markViewMoreHotComments(String contentId, String mgdbId, String location) {
        markAction(new ActionHolder(contentId, location,
                "INTERACTION_VIEW_ALL_COMMENT", mgdbId));
    }

    /**
     * 跳转到评论明细页
     *
     * @param commentID        commentID
     * @param mgdbId           mgdbId
     * @param content          content
     * @param sourceLocationId sourceLocationId
     */
    public static void markJumpToCommentDetail(String commentID, String mgdbId, String content, final String sourceLocationId) {
        // sourceLocationId is final so the anonymous subclass can capture it. pageID is set to it
        // even when it is null.
        markAction(new ActionHolder(commentID,
                content,
                "INTERACTION_VIEW_ALL_REPLY",
                mgdbId){
            @Override
            protected void setupActionBean(ActionBean bean) {
                if (bean == null){
                    return;
                }
                if (bean.params == null){
                    bean.params = new ActionBean.ParamBean();
                }

                bean.params.pageID = sourceLocationId;
            }
        });
    }

    /**
     * 评论详情页面输入框点击评论
     *
     * @param commentID  commentID
     * @param mgdbId     mgdbId
     * @param content    content
     */
    public static void markReplyAction(String commentID, String mgdbId, String content) {
        markAction(new ActionHolder(commentID, content,
                "INTERACTION_REPLY", mgdbId));
    }

    /**
     * 点赞/取消点赞
     *
     * @param commentID   commentID
     * @param mgdbId      mgdbId
     * @param content     content
     * @param actionType  true 点赞;false取消点赞
     */
    public static void markLikeAction(String commentID, String mgdbId,
                               String content, boolean actionType) {
        // The boolean only chooses the type. All other fields are the same for like and unlike.
        markAction(new ActionHolder(commentID, content,
                actionType ? "INTERACTION_LIKE" : "INTERACTION_CANCEL_LIKE", mgdbId));
    }

    /**
     * 点击评论
     *
     * @param contentId  contentId
     * @param mgdbId     mgdbId
     * @param location   location
     */
    public static void markClickComment(String contentId, String mgdbId, String location) {
        markAction(new ActionHolder(contentId,
                location,
                "INTERACTION_COMMENT", mgdbId));
    }

    /**
     * 详情页勾兑弹窗点击关注/取消
     *
     * @param contentId     contentId
     * @param location      location
     * @param isAddAction   is Add Action
     */
    public static void markFollowGke(String contentId, String location, boolean isAddAction) {
        // These calls use the three-argument constructor, so no mgdbID extra is ever attached.
        markAction(new ActionHolder(contentId,
                location,
                isAddAction ? "GK_FOCUS" : "GK_CANCEL_FOCUS"));
    }

    /**
     * 点击查看整集
     *
     * @param contentId         contentId
     * @param playerCurrentId   playerCurrentId
     */
    public static void markWatchLongVideo(String contentId, String playerCurrentId) {
        markAction(new ActionHolder(contentId,
                playerCurrentId,
                "INTERACTION_VIEW_WHOLE_EPISODE"));
    }

    /**
     * 点击资讯更多
     *
     * @param contentId         contentId
     * @param playerCurrentId   playerCurrentId
     */
    public static void markClickMore(String contentId, String playerCurrentId) {
        markAction(new ActionHolder(contentId,
                playerCurrentId,
                "USER_INTERACTION_SHARE"));
    }

    /**
     * 收藏/取消收藏
     *
     * @param contentId       contentId
     * @param playerCurrentId playerCurrentId
     * @param isFavor         isFavor
     */
    public static void markCollect(String contentId, String playerCurrentId, boolean isFavor) {
        markAction(new ActionHolder(contentId,
                playerCurrentId,
                isFavor ? "INTERACTION_ADD_TO_FAVOURITE" : "INTERACTION_DEL_TO_FAVOURITE"));
    }

    /**
     * 不感兴趣
     *
     * @param contentId        contentId
     * @param playerCurrentId  playerCurrentId
     */
    public static void markNoInterest(String contentId, String playerCurrentId) {
        markAction(new ActionHolder(contentId, playerCurrentId,
                "INTERACTION_SHIELD"));
    }
}
