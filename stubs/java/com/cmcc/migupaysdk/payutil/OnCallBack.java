// Stand-in for the pay SDK's phone-bill payment callback (com.cmcc.migupaysdk.payutil): the SMS
// code message, the picture code (token and URL), and the payment result (code, sub code, message).
package com.cmcc.migupaysdk.payutil;

public interface OnCallBack {
    void onCallBack(String message);

    void onCallBack(String token, String url);

    void onCallBack(String code, String sunCode, String message);
}
