// Stand-in for the phone-bill pay SDK's second-confirmation data (com.zendarel.sdk.api, not in the
// tree): the sequence numbers and the SMS or picture codes and tokens a pay carries.
package com.zendarel.sdk.api;

public class VerifyInfo {
    String sdkSeq;
    String feeRequestSeq;
    String picToken;
    String smsToken;
    String smsCode;
    String picCode;

    public void setSdkSeq(String sdkSeq) {
        this.sdkSeq = sdkSeq;
    }

    public void setFeeRequestSeq(String feeRequestSeq) {
        this.feeRequestSeq = feeRequestSeq;
    }

    public void setPicToken(String picToken) {
        this.picToken = picToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }
}
