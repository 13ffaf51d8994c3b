/*
 * Plain mutable record for one gift and the viewer's stock of it, with getters and setters and no
 * logic. It is the widest of the gift beans: GiftEntity has all its fields except
 * updateProgressTime, and GiftDBBean lacks both that field and firstOneNoCoolDown. Its boolean
 * getters use is..., unlike GiftDBBean's get... names.
 */
package com.cmcc.union.miguworldcupsdk.gift.bean;

/**
 * One gift of the match room's gift list, with the viewer's stock of it: how many are held, the
 * cooldown progress toward the next free one (seconds) and whether today's free one was taken.
 */
public class GiftsBean {
    private String giftId;
    private String name;
    /**
     * Spelled duation here as in the other gift beans; any rename has to cover all three classes.
     */
    private int duation;
    /**
     * GiftDBBean does not store this flag, so it is not kept across app starts.
     */
    private boolean firstOneNoCoolDown;
    private boolean vip;
    private String callValue;
    private String videoType;
    private String dynamicCharts;
    private String staticPicture;
    private String vipCallMultipleRate;
    /**
     * A long, as in GiftDBBean and GiftEntity, so copies between them need no conversion.
     */
    private long time;
    /**
     * count and progress are stored exactly as given; nothing here clamps them or ties progress to
     * duation.
     */
    private int count;
    private int progress;
    private boolean acquired;
    /**
     * Neither GiftEntity nor GiftDBBean has this field, so it is lost whenever this bean is copied
     * into either; it stays 0 until set.
     */
    private long updateProgressTime;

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

    public int getDuation() {
        return duation;
    }

    public void setDuation(int duation) {
        this.duation = duation;
    }

    public boolean isFirstOneNoCoolDown() {
        return firstOneNoCoolDown;
    }

    public void setFirstOneNoCoolDown(boolean firstOneNoCoolDown) {
        this.firstOneNoCoolDown = firstOneNoCoolDown;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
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

    public String getDynamicCharts() {
        return dynamicCharts;
    }

    public void setDynamicCharts(String dynamicCharts) {
        this.dynamicCharts = dynamicCharts;
    }

    public String getStaticPicture() {
        return staticPicture;
    }

    public void setStaticPicture(String staticPicture) {
        this.staticPicture = staticPicture;
    }

    public String getVipCallMultipleRate() {
        return vipCallMultipleRate;
    }

    public void setVipCallMultipleRate(String vipCallMultipleRate) {
        this.vipCallMultipleRate = vipCallMultipleRate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public boolean isAcquired() {
        return acquired;
    }

    public void setAcquired(boolean acquired) {
        this.acquired = acquired;
    }

    public long getUpdateProgressTime() {
        return updateProgressTime;
    }

    public void setUpdateProgressTime(long updateProgressTime) {
        this.updateProgressTime = updateProgressTime;
    }
}
