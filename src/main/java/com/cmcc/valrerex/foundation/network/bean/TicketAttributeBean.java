/*
 * Holds the attributes of one ticket or entitled content item. The ticket number, expiry and
 * source are set by the constructor; content type, id, image and name, the entitlement end, and
 * two flags are filled in later through setters.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class TicketAttributeBean {
    private String mAuthContentType;//内容类型
    private boolean mPastMovieTicket;//是否使用过咪咕通兑卷
    public String mMovieTicketNum;//电影票编码
    public String mExpiryDate;//使用过期时间
    public String mFrom;//来自那个电影票绑定
    private String mAuthDataEnd;//权益截止时间

    private String mAuthContentId;//内容 ID
    private String mAuthContentImage;//内容图片
    private String mAuthContentName; //内容名称
    private boolean mAuthContentTimeOut;//限时免费是否过期

    /**
     * Despite its is prefix, this getter returns the content-type string, not a boolean.
     */
    public String ismAuthContentType() {
        return mAuthContentType;
    }

    public void setmAuthContentType(String mAuthContentType) {
        this.mAuthContentType = mAuthContentType;
    }

    /**
     * The flag stays false until setmPastMovieTicket is called, because the constructor never sets
     * it.
     */
    public boolean ismPastMovieTicket() {
        return mPastMovieTicket;
    }

    public void setmPastMovieTicket(boolean mPastMovieTicket) {
        this.mPastMovieTicket = mPastMovieTicket;
    }

    /**
     * This is the only constructor. It sets the three public fields and leaves the private strings
     * null and both flags false until their setters run.
     */
    public TicketAttributeBean(String mMovieTicketNum, String mExpiryDate, String mFrom) {
        this.mMovieTicketNum = mMovieTicketNum;
        this.mExpiryDate = mExpiryDate;
        this.mFrom = mFrom;
    }

    /**
     * The entitlement end is stored as an unparsed string, so any date handling is left to
     * callers.
     */
    public String getAuthDataEnd() {
        return mAuthDataEnd;
    }

    public void setAuthDataEnd(String mAuthDataEnd) {
        this.mAuthDataEnd = mAuthDataEnd;
    }

    public String getAuthContentId() {
        return mAuthContentId;
    }

    public void setAuthContentId(String authContentId) {
        this.mAuthContentId = authContentId;
    }

    public String getAuthContentImage() {
        return mAuthContentImage;
    }

    public void setAuthContentImage(String authContentImage) {
        this.mAuthContentImage = authContentImage;
    }

    public String getAuthContentName() {
        return mAuthContentName;
    }

    public void setAuthContentName(String authContentName) {
        this.mAuthContentName = authContentName;
    }

    /**
     * Reads the time-limit flag set by setmAuthContentTimeOut; it defaults to false.
     */
    public boolean ismAuthContentTimeOut() {
        return mAuthContentTimeOut;
    }

    public void setmAuthContentTimeOut(boolean authContentTimeOut) {
        this.mAuthContentTimeOut = authContentTimeOut;
    }
}
