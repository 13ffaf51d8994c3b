/*
 * Holds a profile's display fields (name, level, fan count, head image, detail and attention) all
 * as strings with getters and setters. With only the default constructor, every field starts null.
 * Level and fan count are stored as text, so any numeric comparison needs parsing by the caller.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class GGuestUserInfoModel {
    private String mGGuestName;
    
    public String getmGGuestName() {
        return mGGuestName;
    }

    public void setmGGuestName(String mGGuestName) {
        this.mGGuestName = mGGuestName;
    }

    public String getmGGuestLevel() {
        return mGGuestLevel;
    }

    public void setmGGuestLevel(String mGGuestLevel) {
        this.mGGuestLevel = mGGuestLevel;
    }

    public String getmGGuestFansNum() {
        return mGGuestFansNum;
    }

    public void setmGGuestFansNum(String mGGuestFansNum) {
        this.mGGuestFansNum = mGGuestFansNum;
    }

    public String getmGGuestHeadImage() {
        return mGGuestHeadImage;
    }

    public void setmGGuestHeadImage(String mGGuestHeadImage) {
        this.mGGuestHeadImage = mGGuestHeadImage;
    }

    public String getmGGuestDetail() {
        return mGGuestDetail;
    }

    public void setmGGuestDetail(String mGGuestDetail) {
        this.mGGuestDetail = mGGuestDetail;
    }

    public String getmGGuestAttation() {
        return mGGuestAttation;
    }

    public void setmGGuestAttation(String mGGuestAttation) {
        this.mGGuestAttation = mGGuestAttation;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * declaration order within a class does not affect access from methods.
     */
    private String mGGuestLevel;
    
    private String mGGuestFansNum;
    
    private String mGGuestHeadImage;
    
    private String mGGuestDetail;
    
    private String mGGuestAttation;

}
