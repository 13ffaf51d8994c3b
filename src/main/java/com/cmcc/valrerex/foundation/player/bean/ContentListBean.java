/*
 * Describes one entry of an episode or content list: id, type, name, pay fields, display style and
 * two resolution strings, plus a selection flag. VideoBean keeps a list of these, and its
 * getNextVideo, getPreVideo and getFilterVideo copy an entry's getId and getType into a new
 * VideoBean, finding entries by comparing getId with the current video's id.
 */
package com.cmcc.valrerex.foundation.player.bean;

public class ContentListBean {
    private String mName;
    private String mId;
    private String mType;
    private String mPayType;
    private String mPayName;
    /**
     * Starts false and changes only through setIsSelected; nothing here ties it to other entries,
     * so several entries can be selected at once.
     */
    private boolean mIsSelected;
    private String nameWord;
    private String style;
    private String lowResolutionH;
    private String highResolutionH;


    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getPayName() {
        return mPayName;
    }

    public void setPayName(String mPayName) {
        this.mPayName = mPayName;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public String getStyle ()
    {
        return style;
    }

    public void setStyle (String style)
    {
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
}
