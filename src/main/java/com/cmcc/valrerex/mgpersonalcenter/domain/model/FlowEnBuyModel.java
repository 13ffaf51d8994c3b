/*
 * Holds the display data for a purchasable flow package: a background type, a total flow amount,
 * and strings for name, detail, introduction, title image, button message, current price and
 * purchase URL. It has only getters and setters and no constructor of its own, so a new instance
 * starts with 0 and 0.0 in the numbers and null in every string.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class FlowEnBuyModel {

    /**
     * A plain int whose meaning is left to callers; no values are checked here.
     */
    private int    mTcBackgroundType;

    /**
     * Kept as a double, unlike the float flow fields in FlowInfoModel, so values moved between the
     * two classes need a conversion.
     */
    private double mBuyTctotalflow;

    private String mTcName;

    public int getmTcBackgroundType() {
        return mTcBackgroundType;
    }

    public void setmTcBackgroundType(int mTcBackgroundType) {
        this.mTcBackgroundType = mTcBackgroundType;
    }

    public double getmBuyTctotalflow() {
        return mBuyTctotalflow;
    }

    public void setmBuyTctotalflow(double mBuyTctotalflow) {
        this.mBuyTctotalflow = mBuyTctotalflow;
    }

    
    public String getmTcName() {
        return mTcName;
    }

    public void setmTcName(String mTcName) {
        this.mTcName = mTcName;
    }

    public String getmTcDetail() {
        return mTcDetail;
    }

    public void setmTcDetail(String mTcDetail) {
        this.mTcDetail = mTcDetail;
    }

    public String getmTcIntro() {
        return mTcIntro;
    }

    public void setmTcIntro(String mTcIntro) {
        this.mTcIntro = mTcIntro;
    }

    public String getmBuyTitleImage() {
        return mBuyTitleImage;
    }

    public void setmBuyTitleImage(String mBuyTitleImage) {
        this.mBuyTitleImage = mBuyTitleImage;
    }

    public String getmBtMsg() {
        return mBtMsg;
    }

    public void setmBtMsg(String mBtMsg) {
        this.mBtMsg = mBtMsg;
    }

    /**
     * The price is a String, so no arithmetic or formatting is applied here.
     */
    public String getmTcNowPrice() {
        return mTcNowPrice;
    }

    public void setmTcNowPrice(String mTcNowPrice) {
        this.mTcNowPrice = mTcNowPrice;
    }

    public String getmBuyUrl() {
        return mBuyUrl;
    }

    public void setmBuyUrl(String mBuyUrl) {
        this.mBuyUrl = mBuyUrl;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * declaration order within a class does not affect access from methods.
     */
    private String mTcDetail;

    private String mTcIntro;

    private String mBuyTitleImage;

    private String mBtMsg;

    private String mTcNowPrice;
    
    private String mBuyUrl;
}
