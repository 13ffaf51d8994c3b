/*
 * Holds one selectable entry of a content list together with its pay, display and cache-state
 * fields. It is a mutable bean whose fields are set and read only through plain accessors, with no
 * checks or derived values.
 */
package com.valrerex.foundation.bean.player;

import com.valrerex.foundation.bean.download.UserDownloadBean;

import java.io.Serializable;

/**
 * Default Java serialization writes every field, including downloadBean, so a non-null download
 * bean must itself be serializable or writing throws. With no serialVersionUID declared, changing
 * the fields changes the computed stream id, and older stored copies no longer read back.
 */
public class ContentListBean implements Serializable {

    private String mName;
    private String mId;
    private String mType;
    private String mPayType;
    private String mPayName;
    /**
     * Defaults to false until setIsSelected is called; the getter is named isSelected, not
     * isIsSelected.
     */
    private boolean mIsSelected;
    private String style;
    private String nameWord;
    /**
     * Both heights are kept as raw strings and never parsed here, so callers must handle null or
     * non-numeric values.
     */
    private String lowResolutionH;// 标清高度
    private String highResolutionH;// 高清高度
    private int index; // 分集位序
    /**
     * Like index, this stays 0 when never set, so a value of 0 cannot tell an unset state from a
     * real one.
     */
    private int download; // 缓存状态
    private UserDownloadBean downloadBean;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getPayName() {
        return mPayName;
    }

    public void setPayName(String payName) {
        mPayName = payName;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNameWord() {
        return nameWord;
    }

    public void setNameWord(String nameWord) {
        this.nameWord = nameWord;
    }

    public String getLowResolutionH() {
        return lowResolutionH;
    }

    public void setLowResolutionH(String lowResolutionH) {
        this.lowResolutionH = lowResolutionH;
    }

    public String getHighResolutionH() {
        return highResolutionH;
    }

    public void setHighResolutionH(String highResolutionH) {
        this.highResolutionH = highResolutionH;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public UserDownloadBean getDownloadBean() {
        return downloadBean;
    }

    public void setDownloadBean(UserDownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }
}
