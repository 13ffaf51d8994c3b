/*
 * Plain storage record for one gift's stock: fields with getters and setters and no logic. It
 * holds GiftsBean's fields except firstOneNoCoolDown and updateProgressTime, plus a row id, so a
 * copy from GiftsBean keeps neither of those two.
 */
package com.cmcc.union.miguworldcupsdk.gift.bean;

/**
 * A gift's stored stock (table GIFT_DBBEAN): the count held, the cooldown progress and whether
 * today's free one was taken, kept across app starts.
 */
public class GiftDBBean {
    /**
     * A boxed Long, so it can be null; every other field holds Java's default (0, false or null)
     * until its setter runs.
     */
    private Long id;
    private String giftId;
    private String name;
    /**
     * count, progress and time are stored exactly as given, negatives included; nothing here keeps
     * them in range.
     */
    private int count;
    private int progress;
    private boolean acquired;
    private long time;
    private boolean vip;
    /**
     * The spelling duation is shared by all three gift beans, getters and setters included, so a
     * rename has to cover all of them.
     */
    private int duation;
    private String callValue;
    private String videoType;
    private String staticPicture;
    private String dynamicCharts;
    private String vipCallMultipleRate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The boolean getters here are named get..., not is... as in GiftsBean and GiftEntity, so code
     * copying between these classes must use each class's own names.
     */
    public boolean getAcquired() {
        return acquired;
    }

    public void setAcquired(boolean acquired) {
        this.acquired = acquired;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getDuation() {
        return duation;
    }

    public void setDuation(int duation) {
        this.duation = duation;
    }

    public String getCallValue() {
        return callValue;
    }

    public void setCallValue(String callValue) {
        this.callValue = callValue;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getStaticPicture() {
        return staticPicture;
    }

    public void setStaticPicture(String staticPicture) {
        this.staticPicture = staticPicture;
    }

    public String getDynamicCharts() {
        return dynamicCharts;
    }

    public void setDynamicCharts(String dynamicCharts) {
        this.dynamicCharts = dynamicCharts;
    }

    public String getVipCallMultipleRate() {
        return vipCallMultipleRate;
    }

    public void setVipCallMultipleRate(String vipCallMultipleRate) {
        this.vipCallMultipleRate = vipCallMultipleRate;
    }
}
