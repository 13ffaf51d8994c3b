/*
 * Holds a recommended entry's image, name and user id as strings.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class GGuestRecommendModel {
    private String mRecommendGGuestImage;
    
    private String mRecommendGGuestName;

    /**
     * Neither constructor sets this field, so it stays null until setmRecommendGGuestUsrId is
     * called.
     */
    private String mRecommendGGuestUsrId;

    /**
     * Sets only image and name; the user id stays null.
     */
    public GGuestRecommendModel(String mRecommendGGuestImage,String mRecommendGGuestName) {
        this.mRecommendGGuestImage = mRecommendGGuestImage;
        this.mRecommendGGuestName = mRecommendGGuestName;
        
    }
    
    /**
     * Leaves all three fields null, for callers that fill them in through the setters.
     */
    public GGuestRecommendModel() {
    }

    public String getmRecommendGGuestImage() {
        return mRecommendGGuestImage;
    }

    public void setmRecommendGGuestImage(String mRecommendGGuestImage) {
        this.mRecommendGGuestImage = mRecommendGGuestImage;
    }

    public String getmRecommendGGuestName() {
        return mRecommendGGuestName;
    }

    public void setmRecommendGGuestName(String mRecommendGGuestName) {
        this.mRecommendGGuestName = mRecommendGGuestName;
    }

    public String getmRecommendGGuestUsrId() {
        return mRecommendGGuestUsrId;
    }

    public void setmRecommendGGuestUsrId(String mRecommendGGuestUsrId) {
        this.mRecommendGGuestUsrId = mRecommendGGuestUsrId;
    }

}
