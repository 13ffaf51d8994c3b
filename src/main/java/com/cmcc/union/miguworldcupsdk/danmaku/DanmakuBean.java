/*
 * Carries the data for one danmaku entry as a single nested DanmakuData. That holds three bitmaps
 * and four strings, reached through plain getters and setters with no validation, parsing or
 * defaults, so every field stays null until it is set. The bitmaps are stored as the references
 * passed in and are never copied or recycled here.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import android.graphics.Bitmap;

public class DanmakuBean {
    private DanmakuData danmakuData;

    public DanmakuData getDanmakuData() {
        return danmakuData;
    }

    public void setDanmakuData(DanmakuData danmakuData) {
        this.danmakuData = danmakuData;
    }

    /**
     * Kept as a static nested class, so it can be created without an outer DanmakuBean and then
     * attached through setDanmakuData.
     */
    public static class DanmakuData {
        private Bitmap headBitmap;
        private Bitmap giftBitmap;
        private Bitmap callBitmap;
        private String content;
        private String giftWord;
        /**
         * The gift count is kept as a String, so any numeric use needs parsing by the reader; the
         * same goes for vip, which is stored exactly as given.
         */
        private String giftCount;
        private String vip;

        public Bitmap getHeadBitmap() {
            return headBitmap;
        }

        public void setHeadBitmap(Bitmap headBitmap) {
            this.headBitmap = headBitmap;
        }

        public Bitmap getGiftBitmap() {
            return giftBitmap;
        }

        public void setGiftBitmap(Bitmap giftBitmap) {
            this.giftBitmap = giftBitmap;
        }

        public Bitmap getCallBitmap() {
            return callBitmap;
        }

        public void setCallBitmap(Bitmap callBitmap) {
            this.callBitmap = callBitmap;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGiftWord() {
            return giftWord;
        }

        public void setGiftWord(String giftWord) {
            this.giftWord = giftWord;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(String giftCount) {
            this.giftCount = giftCount;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

    }
}
