package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Body of the bind-phone reply; resultCode is "SUCCESS" when the number was bound.
 */
public class BindPhoneNumResponse {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
