/*
 * Pairs a PPMatchBean with a sticky value and a dateKey, built through a nested Builder. The
 * Builder can start either empty or from a sticky and match pair, and dateKey is set only through
 * its setter.
 */
package com.cmcc.valrerex.layout.mainfragment.bean.ppsport;

public class SportSingleMatchBean {

    private Long sticky;

    private PPMatchBean match;

    private String dateKey;

    public String getDateKey() {
        return dateKey;
    }

    /**
     * Copies the three Builder fields at build time; any that were not set stay null.
     */
    private SportSingleMatchBean(Builder builder) {
        this.sticky = builder.sticky;
        this.match = builder.match;
        this.dateKey = builder.dateKey;
    }

    public Long getSticky() {
        return sticky;
    }

    public PPMatchBean getMatch() {
        return match;
    }


    public static class Builder {
        private Long sticky;
        private PPMatchBean match;
        private String dateKey;

        public Builder() {

        }

        /**
         * Same effect as the empty constructor followed by setSticky and setMatch; dateKey still
         * starts null.
         */
        public Builder(Long sticky, PPMatchBean match) {
            this.match = match;
            this.sticky = sticky;
        }

        public Builder setDateKey(String dateKey) {
            this.dateKey = dateKey;
            return this;
        }

        public SportSingleMatchBean build() {
            return new SportSingleMatchBean(this);
        }

        public Builder setSticky(Long sticky) {
            this.sticky = sticky;
            return this;
        }

        public Builder setMatch(PPMatchBean match) {
            this.match = match;
            return this;
        }

    }
}
