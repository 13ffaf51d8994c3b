/*
 * Stores the application context statically and passes it to the SDK user-agent setup; a null
 * context argument throws a NullPointerException.
 */
package com.zendarel;

import android.content.Context;

import com.zendarel.core.AdSdk;

public class MIGUBaseApplication {
    private static Context mContext;
    public static final void initUserAgent(Context context) {
        mContext = context.getApplicationContext();
        if(null != mContext){
            AdSdk.initUserAgent(mContext);
        }
    }
}
