// Stand-in for the ad SDK's view ad handler (not in the tree): runs a view ad's answers on the
// main thread; clear drops the ones still pending (the ad was detached or destroyed).
package com.zendarel.bussiness;

import android.os.Handler;
import android.os.Looper;

public class AdBusiness extends Handler {

    public AdBusiness() {
        super(Looper.getMainLooper());
    }

    public void clear() {
        removeCallbacksAndMessages(null);
    }
}
