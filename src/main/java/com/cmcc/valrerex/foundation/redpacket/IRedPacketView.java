/*
 * Contract for red-packet views: build the view for a tag, run its icon animation, wire ad clicks,
 * and remove it.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public interface IRedPacketView {
    View createView(final int tag);

    void startAnim();

    void removeAd();

    void fourMoveAnim(final SimpleDraweeView imageView, final String type);

    void processDeeplink();
}
