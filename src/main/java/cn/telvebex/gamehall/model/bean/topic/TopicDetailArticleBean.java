/*
 * Describes one article in a topic detail: its title and content text, a media type with a list of
 * media items, linked games, a validity window and praise data. Each field has a plain getter and
 * setter with no checks; lists are returned and stored by reference, so changes made through a
 * returned list show up in the bean.
 */
package cn.telvebex.gamehall.model.bean.topic;

import cn.telvebex.gamehall.model.bean.article.MediaBean;

import kotlin.Metadata;

import java.util.ArrayList;

@Metadata()
public final class TopicDetailArticleBean {

    private String content;
    /**
     * The validity window is kept as raw strings; no parsing or ordering check is done here.
     */
    private String effectiveTime;
    private String expireTime;
    private ArrayList<GameBaseBean> gameList;
    /**
     * Starts at 0 rather than null, but the setter accepts null, so getId can still return null
     * after setId(null).
     */
    private Long id = 0L;
    private ArrayList<MediaBean> mediaList;
    private String mediaType;
    private String praise;
    /**
     * Same as id: starts at 0, but a null passed to the setter is stored as is.
     */
    private Long praiseNum = 0L;
    private String title;

    public final String getContent() {
        return content;
    }

    public final String getEffectiveTime() {
        return effectiveTime;
    }

    public final String getExpireTime() {
        return expireTime;
    }

    public final ArrayList<GameBaseBean> getGameList() {
        return gameList;
    }

    public final Long getId() {
        return id;
    }

    public final ArrayList<MediaBean> getMediaList() {
        return mediaList;
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getPraise() {
        return praise;
    }

    public final Long getPraiseNum() {
        return praiseNum;
    }

    public final String getTitle() {
        return title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public final void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public final void setGameList(ArrayList<GameBaseBean> gameList) {
        this.gameList = gameList;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setMediaList(ArrayList<MediaBean> mediaList) {
        this.mediaList = mediaList;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setPraise(String praise) {
        this.praise = praise;
    }

    public final void setPraiseNum(Long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
