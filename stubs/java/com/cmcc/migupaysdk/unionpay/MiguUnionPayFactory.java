// Stand-in for the pay SDK's API factory (com.cmcc.migupaysdk.unionpay): builds the stand-in
// MiguUnionPayApi, which answers every payment as not paid (through its cashier where the pay
// data asks for one).
package com.cmcc.migupaysdk.unionpay;

import android.content.Context;

public class MiguUnionPayFactory {

    public static MiguUnionPayApi createUnionPayApi(Context context, String appId) {
        return new MiguUnionPayApi(context, appId);
    }
}
