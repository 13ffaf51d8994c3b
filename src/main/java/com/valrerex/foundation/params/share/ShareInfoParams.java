/*
 * Mutable holder for the data of one share: an image as Bitmap or URL, a route link, title,
 * subtitle, description, content type, pid, content id, node id, an Action and an int wxType. Each
 * getter and setter reads or writes one field with no checks, so null and empty values pass
 * through unchanged.
 */
package com.valrerex.foundation.params.share;

import android.graphics.Bitmap;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * Fields are protected, so subclasses can read and write them directly without the setters.
 */
public class ShareInfoParams {
    /**
     * An in-memory Bitmap and mImgUrl can both be set; nothing here makes them exclusive or
     * prefers one.
     */
    protected Bitmap bitmap;//分享图片
    protected String mShareUrl;//分享路由地址链接
    protected String mTitle;//分享标题
    protected String mSubTitle;//分享子标题
    protected String mImgUrl;//分享图片地址链接
    protected String mContentType;//分享内容类型
    protected String mPid;//分享内容pid
    protected String mShareContent;//分享内容描述
    protected Action mAction;//分享动作
    protected String mContentId;//分享内容id
    protected String nodeId;//分享nodeId
    protected int wxType;
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the Bitmap reference itself, so later changes to that Bitmap show through getBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getWxType() {
        return wxType;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }

    public String getContentId() {
        return mContentId;
    }


    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }


    public String getContentType() {
        return mContentType;
    }


    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }


    public String getTitle() {
        return mTitle;
    }


    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }



    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String mSubTitle) {
        this.mSubTitle = mSubTitle;
    }

    public String getShareUrl() {
        return mShareUrl;
    }


    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String shareContent) {
        this.mShareContent = shareContent;
    }


    public Action getAction() {
        return mAction;
    }

    /**
     * Setter named setActionType pairs with getAction; both use mAction.
     */
    public void setActionType(Action action) {
        this.mAction = action;
    }
}
