/*
 * Receives promotion way ids from the SDK callback interface and reposts each one as a
 * ShareWayIdMessage on the default EventBus, so subscribers get it without holding a reference to
 * this listener. One instance is created on first getInstance call and reused, and the URL
 * callback does nothing.
 */
package com.cmcc.valrerex.foundation.share;

import cn.valrerex.sdk.promotion.OnPromotionWayIdLisener;

import com.cmcc.valrerex.foundation.share.event.ShareWayIdMessage;

import org.greenrobot.eventbus.EventBus;

public class MyOnPromotionWayIdLisener implements OnPromotionWayIdLisener {

    private static MyOnPromotionWayIdLisener myOnPromotionWayIdLisener;

    public static MyOnPromotionWayIdLisener getInstance() {
        if (null == myOnPromotionWayIdLisener) {
            myOnPromotionWayIdLisener = new MyOnPromotionWayIdLisener();
        }
        return myOnPromotionWayIdLisener;
    }

    @Override
    public void getPwIdUrl(String s) {
        return;
    }

    @Override
    public void getPwId(String pwId) {
        ShareWayIdMessage message = new ShareWayIdMessage();
        message.wayId = pwId;
        EventBus.getDefault().post(message);
    }
}
