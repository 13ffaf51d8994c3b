// Stand-in for the ad SDK's ad container (not in the tree; the ad service is not rebuilt): the
// layout a banner, full-screen or interstitial ad lives in, with the handler its answers run on.
package com.zendarel.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.zendarel.bussiness.AdBusiness;

public class AdLayout extends RelativeLayout {
    protected final AdBusiness adHandler = new AdBusiness();

    public AdLayout(Context context) {
        super(context);
    }

    /** Whether the app may use the network, which every ad needs. */
    protected static boolean checkManifest(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    protected void destroy() {
        adHandler.clear();
        removeAllViews();
    }
}
