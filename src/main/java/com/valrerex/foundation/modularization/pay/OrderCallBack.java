/*
 * Empty-bodied hooks for order and payment outcomes; subclasses override only the events they
 * need.
 */
package com.valrerex.foundation.modularization.pay;

public class OrderCallBack {
    public void onPayCancelPro(String it) {
    }

    public void onPayFailPro(String it) {
    }

    public void onCreateOrderFailPro(String it) {
    }

    public void onPaySuccessPro(String source) {
    }

    public void onSendProbeData(String payRes) {
    }
}
