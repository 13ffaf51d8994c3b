// Stand-in for the phone-bill pay SDK's callbacks (com.zendarel.sdk.api, not in the tree; the
// billing service is not rebuilt). code 1 is success.
package com.zendarel.sdk.api;

public interface CallBack {

    interface ISmsCallBack {
        void onResult(int code, String sunCode, String msg);
    }

    interface IPicCallBack {
        void onResult(int code, String sunCode, String token, String url);
    }

    interface IPayCallback {
        void onResult(int code, String sunCode, String msg);
    }
}
