/*
 * Concrete red-packet ad view that supplies only its layout, red_packet_ad_view. Inflation,
 * animation, tap handling and ad-click handling all come from BaseRedPacketAdView.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.app.Activity;
import android.view.ViewGroup;

import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgfoundation.R;

public class RedPacketAdView extends BaseRedPacketAdView {
    private boolean isClicked = false;

    public RedPacketAdView(Activity mActivity, MIGUNativeDefaultImgDataRef data, ViewGroup parent) {
        super(mActivity, data, parent);
    }

    @Override
    public int initLayout() {
        return R.layout.red_packet_ad_view;
    }
}
