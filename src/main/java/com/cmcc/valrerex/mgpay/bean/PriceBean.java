package com.cmcc.valrerex.mgpay.bean;

import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;

import java.util.List;
import java.util.Map;

/**
 * Sales-pricing reply as PayHelper reads it: body.pricing maps a goods id to its pricing entries.
 */
public class PriceBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String resultCode;
        private Map<String, List<SalsePricingBean>> pricing;

        public String getResultCode() {
            return resultCode;
        }

        public Map<String, List<SalsePricingBean>> getPricing() {
            return pricing;
        }
    }
}
