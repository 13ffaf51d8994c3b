package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Reply of the mobile number request (1803); body is the phone number.
 */
public class FourGMobileNumBean {

    private String body;

    public String getBody() {
        return body;
    }
}
