/*
 * Serializable record for one playback rate option: a display name, a value, a URL, a pay-watch
 * flag held as a string and a boolean VIP flag. getSimpleRateDesc derives a short label from the
 * name and returns the full name whenever it cannot.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Describe 码率信息
 */
public class RatesEntity implements Serializable {

    private String isPayWatch;
    private String rateName;
    private String rateValue;
    private String rateUrl;
    private boolean isNeedVip;

    public String getIsPayWatch() {
        return isPayWatch;
    }

    public void setIsPayWatch(String isPayWatch) {
        this.isPayWatch = isPayWatch;
    }

    public String getRateName() {
        return rateName;
    }

    /**
     * 简化码率描述
     */
    public String getSimpleRateDesc() {
        // Returns the text before the first space, so HD 720p gives HD. A null or empty name is
        // returned as is. A leading space gives an empty first piece, so the full name comes back.
        try {
            if (!TextUtils.isEmpty(getRateName())) {
                String[] split = getRateName().split(" ");
                if (split[0] != null && !TextUtils.isEmpty(split[0])) {
                    return split[0];
                }
            }

        } catch (Exception e) {
            // A name made only of spaces splits into an empty array, so indexing it throws and is
            // caught here. The full name is then returned below.
            e.printStackTrace();
        }
        return getRateName();
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public void setRateUrl(String rateUrl) {
        this.rateUrl = rateUrl;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }
}
