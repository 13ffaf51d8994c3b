/*
 * Holds one video item's display data: image, title, time, type, state, content id and an int
 * status, all as plain fields. There are two constructors and no no-arg constructor. Type and
 * state can be set only through their setters, and status only through the five-argument
 * constructor, since it has no accessor.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class GGuestModel {
    private String mGGuestVideoImage;
    
    private String mGGuestVideoTitle;
    
    private String mGGuestVideoTime;
    
    /**
     * Neither constructor sets this field, so it stays null until setmGGuestVideoType is called;
     * the same holds for mGGuestVideoState below.
     */
    private String mGGuestVideoType;
    
    private String mGGuestVideoState;
    
    private String mGGuestVideoContentId;
    
    /**
     * Has no getter or setter, so code outside this class cannot read it; it is written only by
     * the five-argument constructor.
     */
    private int mGGuestVideoStatus;

    public String getmGGuestVideoImage() {
        return mGGuestVideoImage;
    }

    public void setmGGuestVideoImage(String mGGuestVideoImage) {
        this.mGGuestVideoImage = mGGuestVideoImage;
    }

    public String getmGGuestVideoTitle() {
        return mGGuestVideoTitle;
    }

    public void setmGGuestVideoTitle(String mGGuestVideoTitle) {
        this.mGGuestVideoTitle = mGGuestVideoTitle;
    }

    public String getmGGuestVideoTime() {
        return mGGuestVideoTime;
    }

    public void setmGGuestVideoTime(String mGGuestVideoTime) {
        this.mGGuestVideoTime = mGGuestVideoTime;
    }

    
    public String getmGGuestVideoContentId() {
        return mGGuestVideoContentId;
    }

    public void setmGGuestVideoContentId(String mGGuestVideoContentId) {
        this.mGGuestVideoContentId = mGGuestVideoContentId;
    }
   
    
    public String getmGGuestVideoType() {
        return mGGuestVideoType;
    }

    public void setmGGuestVideoType(String mGGuestVideoType) {
        this.mGGuestVideoType = mGGuestVideoType;
    }

    
    public String getmGGuestVideoState() {
        return mGGuestVideoState;
    }

    public void setmGGuestVideoState(String mGGuestVideoState) {
        this.mGGuestVideoState = mGGuestVideoState;
    }

    /**
     * The parameter order is image, time, title, contentId, which differs from the field
     * declaration order, so callers must pass time second. Status is left at 0.
     */
    public GGuestModel(String mGGuestVideoImage,String mGGuestVideoTime,String mGGuestVideoTitle ,String mGGuestVideoContentId) {
        this.mGGuestVideoImage = mGGuestVideoImage;
        this.mGGuestVideoTitle = mGGuestVideoTitle;
        this.mGGuestVideoTime     = mGGuestVideoTime;
        this.mGGuestVideoContentId = mGGuestVideoContentId;

    }
    
    /**
     * Same argument order as the four-argument constructor, with the status int added last.
     */
    public GGuestModel(String mGGuestVideoImage,String mGGuestVideoTime,String mGGuestVideoTitle ,
            String mGGuestVideoContentId ,int mGGuestVideoStatus) {
        this.mGGuestVideoImage = mGGuestVideoImage;
        this.mGGuestVideoTitle = mGGuestVideoTitle;
        this.mGGuestVideoTime     = mGGuestVideoTime;
        this.mGGuestVideoContentId = mGGuestVideoContentId;
        this.mGGuestVideoStatus = mGGuestVideoStatus;

    }

}
