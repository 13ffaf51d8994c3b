/*
 * A base class with empty hooks for each payment outcome. Callers override only the ones they
 * need.
 */
package com.cmcc.valrerex.mgpay;

public class OrderCallBack {
    public void onPaySuccessPro(){};
    public void onCreateOrderFailPro(){};
    public void onPayFailPro(){};
    public void onPayCancelPro(){};
    public void onSendProbeData(){};
}
