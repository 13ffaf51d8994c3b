// Stand-in for the phone-bill pay SDK (com.zendarel.sdk.api, not in the tree; the billing service
// is not rebuilt). Every request is answered unpaid: no SMS or picture code is issued and no pay
// goes through. Answers come on the main thread with code 0 and the reason; a pay is answered
// with code 1 only when a test has set stubs.billing.BillingState.paid.
package com.zendarel.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import stubs.billing.BillingState;

public final class MiguSdk {
    private static final String TAG = "MiguSdk";
    private static final String UNAVAILABLE = "Phone-bill payment is not available";
    private static final int FAILED = 0;
    private static final int PAID = 1;

    private MiguSdk() {
    }

    public static void querySmsCode(Context context, boolean isFriendPay, String content, String sdkSeq,
                                    String feeRequestSeq, final CallBack.ISmsCallBack callBack) {
        Log.i(TAG, "SMS code refused (seq " + sdkSeq + "/" + feeRequestSeq + ")");
        main().post(() -> callBack.onResult(FAILED, "", UNAVAILABLE));
    }

    public static void queryPicCode(Context context, String picturePixel, String sdkSeq, String feeRequestSeq,
                                    final CallBack.IPicCallBack callBack) {
        Log.i(TAG, "picture code refused (seq " + sdkSeq + "/" + feeRequestSeq + ")");
        main().post(() -> callBack.onResult(FAILED, "", null, null));
    }

    public static void pay(Context context, boolean isFriendPay, String productId, String payMode, VerifyInfo info,
                           String cpparam, String reservedParam, final CallBack.IPayCallback callBack) {
        Log.i(TAG, "pay refused: product " + productId + " mode " + payMode
                + (info == null ? "" : " seq " + info.sdkSeq + "/" + info.feeRequestSeq));
        final boolean paid = BillingState.paid;
        main().post(() -> callBack.onResult(paid ? PAID : FAILED, "", paid ? "" : UNAVAILABLE));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
