/*
 * Mutable bean for one playable item: its identity, titles, stream address and rate list, pricing
 * and ticket flags, expiry window, free-preview lengths and short-video extras. Callers fill it
 * through plain setters and read it through getters. Only two accessors do more than assign:
 * setRateName trims its value to the first space-separated word, and isTrial derives its answer
 * from urlType. As a Parcelable, writeToParcel and the Parcel constructor walk the same fields in
 * one fixed order, and CREATOR rebuilds instances from that stream. The two methods must change
 * together, and a few fields are never written to the stream.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Built two ways: the public no-argument constructor for setter-based filling, and the protected
 * Parcel constructor, reached through CREATOR.
 */
public class VideoDetailData implements Parcelable {
    private String id;
    private String type;
    private String title;
    private String subTitle;
    private String publisherName;
    private String publicherId;
    /**
     * Its setter is setLive and its getter isLive; it crosses the parcel as one byte, 1 for true
     * and 0 for false.
     */
    private boolean isLive;
    private String contentTime;
    private String pageId;
    /**
     * Written with writeList and read back into a freshly created ArrayList. After a parcel round
     * trip it is therefore an ArrayList, whatever List type the caller set.
     */
    private List<RatesEntity> rates;
    private long endTime;
    private String rateType;
    /**
     * Holds the first space-separated word of the value when set through setRateName. The Parcel
     * constructor assigns it directly, so a rebuilt copy keeps the already-trimmed text.
     */
    private String rateName;
    private String mgdbId;
    /**
     * Its setter is setAlbum and its getter isAlbum; it is parcelled as a 1 or 0 byte.
     */
    private boolean isAlbum;
    private String padImg;
    private boolean noPlayDataBasicId;
    /**
     * A separate field from serverTime; both are parcelled, serviceTime near the end of the stream
     * and serverTime third.
     */
    private long serviceTime;
    private String chargeType;
    private String payType;
    private String chargeRate;
    private String realPrice;
    private String priceType;
    private String url;
    private long currentPlayTime;
    private String cpName;
    private String quality;
    /**
     * Not written by writeToParcel, so an instance rebuilt through CREATOR has it null.
     */
    private String mediaType;
    private String randomCode;
    private long startTime;
    private long serverTime;
    /**
     * Parcelled as a typed list and rebuilt with Trailer.CREATOR, so its element type must stay
     * Parcelable.
     */
    private List<WcBaseVideoBeanResponse.WcBaseVideoBean.Trailer> trailers;
    private String bgTitle;
    private boolean needCharge;
    private String pricingStage;
    private String activityType;
    /**
     * The value isTrial compares against "trial".
     */
    private String urlType;
    private String code;
    private String programImgUrl;
    /**
     * A String rather than a boolean, even though its getter is getIsPay; it travels through the
     * parcel as a string.
     */
    private String isPay;
    private String clearName;
    private boolean clearCharge;
    private boolean noShowSeekbar;
    private String message;
    /**
     * Written with writeStringList and read back with createStringArrayList.
     */
    private List<String> preUrls;

    private String channelName;
    private String goodsId;
    /**
     * An int rather than a boolean, parcelled with writeInt.
     */
    private int needTicket;
    private int ticketNumber;
    private int midouNumber;
    private int midouOrMizuan;
    /**
     * Not part of the parcel stream, so a copy rebuilt through CREATOR has it 0.
     */
    private int copyrightType;
    private String goodsType;
    private int ticketType;
    private int expireType;
    private long expire;
    private long expireStartTime;
    private long expireEndTime;
    private String payTrailWatch;
    private long payTrailWatchTime;
    private String loginWatchSwitch;
    private long contentFreeLong;
    private long freeLong;
    private String mountId;
    /**
     * Not part of the parcel stream, so a copy rebuilt through CREATOR has it null.
     */
    private String authResult;

    //shortVideo短视频
    private String shortVideoTitle;
    private String shortVideoViceTitle;
    private String shortVideoImg;
    private String preRecord;
    private boolean needClothHat;

    /**
     * usageCode, nodeId, contName, assertId and shareTitle are all missing from writeToParcel, so
     * an instance rebuilt through CREATOR has each of them null.
     */
    private String usageCode;
    private String nodeId;
    private String contName;
    private String assertId;
    private String shareTitle;

    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }

    public String getAuthResult() {
        return this.authResult;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }

    public String getUsageCode() {
        return this.usageCode;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public String getContName() {
        return this.contName;
    }

    public void setAssertId(String assertId) {
        this.assertId = assertId;
    }

    public String getAssertId() {
        return this.assertId;
    }

    public void setCopyrightType(int copyrightType) {
        this.copyrightType = copyrightType;
    }

    public int getCopyrightType() {
        return this.copyrightType;
    }

    public void setNoPlayDataBasicId(boolean noPlayDataBasicId) {
        this.noPlayDataBasicId = noPlayDataBasicId;
    }

    public boolean isNoPlayDataBasicId() {
        return this.noPlayDataBasicId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlType() {
        return this.urlType;
    }

    public boolean isNeedCharge() {
        return this.needCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getContentTime() {
        return this.contentTime;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    public String getPadImg() {
        return this.padImg;
    }

    public void setPadImg(String padImg) {
        this.padImg = padImg;
    }

    public String getMgdbId() {
        return this.mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRateType() {
        return this.rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getRateName() {
        return this.rateName;
    }

    /**
     * Stores the argument first, then, if it is non-empty, replaces it with the text before the
     * first space: "HD 720P" becomes "HD". Null or empty input is stored unchanged.
     */
    public void setRateName(String rateName) {
        this.rateName = rateName;
        try {
            if (!TextUtils.isEmpty(rateName)) {
                // Input made only of spaces splits into an empty array, so arr[0] throws. The
                // catch prints the trace and leaves the untrimmed value stored above.
                String arr[] = rateName.split(" ");
                // An empty first piece, from input with a leading space such as " HD", keeps the
                // full input rather than an empty name.
                if (arr[0] != null && !TextUtils.isEmpty(arr[0])) {
                    this.rateName = arr[0];
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<String> getPreUrls() {
        return this.preUrls;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getPreUrls.
     */
    public void setPreUrls(List<String> preUrls) {
        this.preUrls = preUrls;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCpName() {
        return this.cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProgramImgUrl() {
        return programImgUrl;
    }

    public void setProgramImgUrl(String programImgUrl) {
        this.programImgUrl = programImgUrl;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getChargeRate() {
        return this.chargeRate;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    public boolean isNoShowSeekbar() {
        return noShowSeekbar;
    }

    public void setNoShowSeekbar(boolean noShowSeekbar) {
        this.noShowSeekbar = noShowSeekbar;
    }

    public String getClearName() {
        return clearName;
    }

    public void setClearName(String clearName) {
        this.clearName = clearName;
    }

    public boolean isClearCharge() {
        return clearCharge;
    }

    public void setClearCharge(boolean clearCharge) {
        this.clearCharge = clearCharge;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getExpireStartTime() {
        return expireStartTime;
    }

    public void setExpireStartTime(long expireStartTime) {
        this.expireStartTime = expireStartTime;
    }

    public long getExpireEndTime() {
        return expireEndTime;
    }

    public void setExpireEndTime(long expireEndTime) {
        this.expireEndTime = expireEndTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getNeedTicket() {
        return this.needTicket;
    }

    public void setNeedTicket(int needTicket) {
        this.needTicket = needTicket;
    }

    public int getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(int ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public int getMidouNumber() {
        return this.midouNumber;
    }

    public void setMidouNumber(int midouNumber) {
        this.midouNumber = midouNumber;
    }

    public int getMidouOrMizuan() {
        return this.midouOrMizuan;
    }

    public void setMidouOrMizuan(int midouOrMizuan) {
        this.midouOrMizuan = midouOrMizuan;
    }

    public String getGoodsType() {
        return this.goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getPayTrailWatch() {
        return payTrailWatch;
    }

    public void setPayTrailWatch(String payTrailWatch) {
        this.payTrailWatch = payTrailWatch;
    }

    public long getPayTrailWatchTime() {
        return payTrailWatchTime;
    }

    public void setPayTrailWatchTime(long payTrailWatchTime) {
        this.payTrailWatchTime = payTrailWatchTime;
    }

    public String getLoginWatchSwitch() {
        return loginWatchSwitch;
    }

    public void setLoginWatchSwitch(String loginWatchSwitch) {
        this.loginWatchSwitch = loginWatchSwitch;
    }

    public long getContentFreeLong() {
        return contentFreeLong;
    }

    public void setContentFreeLong(long contentFreeLong) {
        this.contentFreeLong = contentFreeLong;
    }

    public String getMountId() {
        return mountId;
    }

    public void setMountId(String mountId) {
        this.mountId = mountId;
    }

    public long getFreeLong() {
        return freeLong;
    }

    public void setFreeLong(long freeLong) {
        this.freeLong = freeLong;
    }

    public boolean isAlbum() {
        return isAlbum;
    }

    public void setAlbum(boolean album) {
        isAlbum = album;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(long currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<RatesEntity> getRates() {
        return rates;
    }

    /**
     * Keeps the caller's list reference; getRates returns that same object.
     */
    public void setRates(List<RatesEntity> rates) {
        this.rates = rates;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublicherId() {
        return publicherId;
    }

    public void setPublicherId(String publicherId) {
        this.publicherId = publicherId;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getBgTitle() {
        return bgTitle;
    }

    public void setBgTitle(String bgTitle) {
        this.bgTitle = bgTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this instance.
     */
    public List<WcBaseVideoBeanResponse.WcBaseVideoBean.Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<WcBaseVideoBeanResponse.WcBaseVideoBean.Trailer> trailers) {
        this.trailers = trailers;
    }

    public List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> getExplanationList() {
        return explanationList;
    }

    public void setExplanationList(List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> explanationList) {
        this.explanationList = explanationList;
    }

    public List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> getCommentaryList() {
        return commentaryList;
    }

    public void setCommentaryList(List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> commentaryList) {
        this.commentaryList = commentaryList;
    }

    /**
     * TextUtils.equals treats null safely, so an unset urlType gives false. Only the exact,
     * case-sensitive text "trial" gives true.
     */
    public boolean isTrial() {
        return TextUtils.equals(this.urlType, "trial");
    }

    /**
     * Declared among the methods, but parcelled last, after needClothHat. Each list is rebuilt
     * through the CREATOR of its own element type.
     */
    private List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> explanationList;
    private List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> commentaryList;

    public String getPricingStage() {
        return pricingStage;
    }

    public void setPricingStage(String pricingStage) {
        this.pricingStage = pricingStage;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getShortVideoTitle() {
        return shortVideoTitle;
    }

    public void setShortVideoTitle(String shortVideoTitle) {
        this.shortVideoTitle = shortVideoTitle;
    }

    public String getShortVideoViceTitle() {
        return shortVideoViceTitle;
    }

    public void setShortVideoViceTitle(String shortVideoViceTitle) {
        this.shortVideoViceTitle = shortVideoViceTitle;
    }

    public String getShortVideoImg() {
        return shortVideoImg;
    }

    public void setShortVideoImg(String shortVideoImg) {
        this.shortVideoImg = shortVideoImg;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getPreRecord() {
        return preRecord;
    }

    public void setPreRecord(String preRecord) {
        this.preRecord = preRecord;
    }

    public boolean isNeedClothHat() {
        return needClothHat;
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) until setters fill it.
     */
    public VideoDetailData() {
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a write without the same change there shifts every later
     * read onto the wrong data. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bgTitle);
        dest.writeLong(this.startTime);
        dest.writeLong(this.serverTime);
        // Typed-list writes store each element through its own writeToParcel, without class names,
        // so the reader must supply the matching CREATOR.
        dest.writeTypedList(this.trailers);
        dest.writeLong(this.currentPlayTime);
        dest.writeString(this.url);
        // writeList records each element together with its type, which readList later resolves
        // through RatesEntity's class loader.
        dest.writeList(this.rates);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeLong(this.endTime);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.publisherName);
        dest.writeString(this.publicherId);
        dest.writeString(this.quality);
        dest.writeString(this.randomCode);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and is read back as byte
        // != 0.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.chargeType);
        dest.writeString(this.priceType);
        dest.writeString(this.realPrice);
        dest.writeByte(this.isAlbum ? (byte) 1 : (byte) 0);
        dest.writeLong(this.freeLong);
        dest.writeString(this.mountId);
        dest.writeString(this.loginWatchSwitch);
        dest.writeLong(this.contentFreeLong);
        dest.writeString(this.payTrailWatch);
        dest.writeLong(this.payTrailWatchTime);
        dest.writeString(this.goodsType);
        dest.writeInt(this.midouOrMizuan);
        dest.writeInt(this.needTicket);
        dest.writeInt(this.ticketNumber);
        dest.writeInt(this.midouNumber);
        dest.writeString(this.goodsId);
        dest.writeString(this.channelName);
        dest.writeInt(this.expireType);
        dest.writeLong(this.expire);
        dest.writeLong(this.expireStartTime);
        dest.writeLong(this.expireEndTime);
        dest.writeInt(this.ticketType);
        dest.writeByte(this.clearCharge ? (byte) 1 : (byte) 0);
        dest.writeString(this.clearName);
        dest.writeByte(this.noShowSeekbar ? (byte) 1 : (byte) 0);
        dest.writeString(this.chargeRate);
        dest.writeString(this.isPay);
        dest.writeString(this.programImgUrl);
        dest.writeString(this.code);
        dest.writeString(this.cpName);
        dest.writeString(this.message);
        // The string list is written here, between message and rateType, and read back at the same
        // point.
        dest.writeStringList(this.preUrls);
        dest.writeString(this.rateType);
        dest.writeString(this.rateName);
        dest.writeString(this.mgdbId);
        dest.writeString(this.padImg);
        dest.writeString(this.contentTime);
        dest.writeString(this.pageId);
        dest.writeByte(this.needCharge ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlType);
        dest.writeString(this.payType);
        dest.writeString(this.pricingStage);
        dest.writeString(this.activityType);
        dest.writeString(this.shortVideoTitle);
        dest.writeString(this.shortVideoImg);
        dest.writeString(this.preRecord);
        dest.writeString(this.shortVideoViceTitle);
        dest.writeByte(this.noPlayDataBasicId ? (byte) 1 : (byte) 0);
        dest.writeLong(this.serviceTime);
        dest.writeByte(this.needClothHat ? (byte) 1 : (byte) 0);
        // These two typed lists close the stream; the constructor reads them last, in this same
        // order.
        dest.writeTypedList(explanationList);
        dest.writeTypedList(commentaryList);

    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, the third item is serverTime as
     * a long, so swapping reads of different widths corrupts every field after them. Fields absent
     * from the stream, such as mediaType or shareTitle, keep their defaults.
     */
    protected VideoDetailData(Parcel in) {
        this.bgTitle = in.readString();
        this.startTime = in.readLong();
        this.serverTime = in.readLong();
        // createTypedArrayList calls Trailer.CREATOR for each element written by writeTypedList.
        this.trailers = in.createTypedArrayList(WcBaseVideoBeanResponse.WcBaseVideoBean.Trailer.CREATOR);
        this.currentPlayTime = in.readLong();
        this.url = in.readString();
        // readList appends into an existing list, so one is created first. The RatesEntity class
        // loader lets the Parcel resolve the element type.
        this.rates = new ArrayList<RatesEntity>();
        in.readList(this.rates, RatesEntity.class.getClassLoader());
        this.id = in.readString();
        this.type = in.readString();
        this.endTime = in.readLong();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.publisherName = in.readString();
        this.publicherId = in.readString();
        this.quality = in.readString();
        this.randomCode = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that was written.
        this.isLive = in.readByte() != 0;
        this.chargeType = in.readString();
        this.priceType = in.readString();
        this.realPrice = in.readString();
        this.isAlbum = in.readByte() != 0;
        this.freeLong = in.readLong();
        this.mountId = in.readString();
        this.loginWatchSwitch = in.readString();
        this.contentFreeLong = in.readLong();
        this.payTrailWatch = in.readString();
        this.payTrailWatchTime = in.readLong();
        this.goodsType = in.readString();
        this.midouOrMizuan = in.readInt();
        this.needTicket = in.readInt();
        this.ticketNumber = in.readInt();
        this.midouNumber = in.readInt();
        this.goodsId = in.readString();
        this.channelName = in.readString();
        this.expireType = in.readInt();
        this.expire = in.readLong();
        this.expireStartTime = in.readLong();
        this.expireEndTime = in.readLong();
        this.ticketType = in.readInt();
        this.clearCharge = in.readByte() != 0;
        this.clearName = in.readString();
        this.noShowSeekbar = in.readByte() != 0;
        this.chargeRate = in.readString();
        this.isPay = in.readString();
        this.programImgUrl = in.readString();
        this.code = in.readString();
        this.cpName = in.readString();
        this.message = in.readString();
        // Returns a new ArrayList holding the strings written by writeStringList.
        this.preUrls = in.createStringArrayList();
        this.rateType = in.readString();
        // Assigned directly rather than through setRateName, so the stored text is not split
        // again.
        this.rateName = in.readString();
        this.mgdbId = in.readString();
        this.padImg = in.readString();
        this.contentTime = in.readString();
        this.pageId = in.readString();
        this.needCharge = in.readByte() != 0;
        this.urlType = in.readString();
        this.payType = in.readString();
        this.pricingStage = in.readString();
        this.activityType = in.readString();
        this.shortVideoTitle = in.readString();
        this.shortVideoImg = in.readString();
        this.preRecord = in.readString();
        this.shortVideoViceTitle = in.readString();
        this.noPlayDataBasicId = in.readByte() != 0;
        this.serviceTime = in.readLong();
        this.needClothHat = in.readByte() != 0;
        // The element CREATORs must match the types written by writeTypedList for both lists.
        this.explanationList = in.createTypedArrayList(WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList.CREATOR);
        this.commentaryList = in.createTypedArrayList(WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList.CREATOR);
    }

    /**
     * Returns 0 because nothing in the stream is marked as special content such as a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static Creator Android looks up to rebuild instances. It is the route by which the
     * protected Parcel constructor is reached from outside the class.
     */
    public static final Parcelable.Creator<VideoDetailData> CREATOR = new Parcelable.Creator<VideoDetailData>() {
        @Override
        public VideoDetailData createFromParcel(Parcel source) {
            return new VideoDetailData(source);
        }

        @Override
        public VideoDetailData[] newArray(int size) {
            return new VideoDetailData[size];
        }
    };
}
