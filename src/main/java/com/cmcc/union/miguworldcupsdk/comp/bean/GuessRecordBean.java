/*
 * Carries a guess-record response: an integer status code, a message and a list of DataBean
 * entries, one per record. Each DataBean holds text fields, integer counters and statuses, and a
 * double odds value. All of them are read and written only through getters and setters, with no
 * checks or conversion.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

public class GuessRecordBean {
    private int code;
    private String message;
    /**
     * The list is stored in a field named body but exposed as getData and setData. Code that reads
     * the field sees body, while code that calls the accessors sees data.
     */
    private List<DataBean> body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return body;
    }

    public void setData(List<DataBean> data) {
        this.body = data;
    }

    /**
     * One guess record. Every field stays null, 0 or 0.0 until its setter is called, and the
     * status codes are kept as raw integers without any range check.
     */
    public static class DataBean {
        private String userId;
        private String betTitle;
        private String betName;
        /**
         * The creation time is kept as text exactly as set; nothing here parses it.
         */
        private String createTime;
        private String betItemName;
        private int claimStatus;
        private int counts;
        /**
         * Points paid and points won are separate ints with no relation enforced between them.
         */
        private int scorePaid;
        private int scoreWon;
        private int wonStatus;
        private String wonItemName;
        private double odds;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBetTitle() {
            return betTitle;
        }

        public void setBetTitle(String betTitle) {
            this.betTitle = betTitle;
        }

        public String getBetName() {
            return betName;
        }

        public void setBetName(String betName) {
            this.betName = betName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBetItemName() {
            return betItemName;
        }

        public void setBetItemName(String betItemName) {
            this.betItemName = betItemName;
        }

        public int getClaimStatus() {
            return claimStatus;
        }

        public void setClaimStatus(int claimStatus) {
            this.claimStatus = claimStatus;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public int getScorePaid() {
            return scorePaid;
        }

        public void setScorePaid(int scorePaid) {
            this.scorePaid = scorePaid;
        }

        public int getScoreWon() {
            return scoreWon;
        }

        public void setScoreWon(int scoreWon) {
            this.scoreWon = scoreWon;
        }

        public int getWonStatus() {
            return wonStatus;
        }

        public void setWonStatus(int wonStatus) {
            this.wonStatus = wonStatus;
        }

        public String getWonItemName() {
            return wonItemName;
        }

        public void setWonItemName(String wonItemName) {
            this.wonItemName = wonItemName;
        }

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }
    }
}
