package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the recharge URL request; body is the URL to open.
 */
public class ReChargeUrlModel {

    private String body;

    public String getBody() {
        return body;
    }
}
