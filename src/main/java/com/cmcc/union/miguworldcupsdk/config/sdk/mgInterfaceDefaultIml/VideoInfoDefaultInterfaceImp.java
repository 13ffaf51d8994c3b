/*
 * Every method that takes a callback returns without calling it, so a caller waiting for an answer
 * gets none unless a subclass overrides that method. The lookups return null rather than empty
 * objects. The only state is one boolean flag per instance.
 */
package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml;

import com.cmcc.union.miguworldcupsdk.bean.BookVideoInfo;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.VideoMemeryInfo;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.BookingStatusCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.CopyRightCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetChargeInfoCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetOrderMobileDataUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.PlayNumCallBack;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.VideoInfoInterface;

import java.util.List;

/**
 * The SDK's own VideoInfoInterface, the base of the host's implementation. The SDK alone has no
 * play-address, pricing, booking or data-plan service, so those requests start nothing here (the
 * host's override answers them) and it keeps no play positions; the mobile-data switch is kept in
 * memory.
 */
public class VideoInfoDefaultInterfaceImp implements VideoInfoInterface {

    /**
     * Starts false and is not saved, so every new instance, and every restart, reads the switch as
     * closed until setMobileDataSwitch(true) is called.
     */
    private boolean mobileDataOpen;

    @Override
    public void getPlayUrl(VideoDetailData videoDetailData, String playUrlType, GetPlayUrlCallBack callBack) {
    }

    @Override
    public void getPlayNum(String id, PlayNumCallBack callBack) {
    }

    @Override
    public void getCopyRight(String pid, CopyRightCallBack callBack) {
    }

    @Override
    public void getOrderMobileDataUrl(GetOrderMobileDataUrlCallBack callBack) {
    }

    @Override
    public void setMobileDataSwitch(boolean state) {
        mobileDataOpen = state;
    }

    @Override
    public boolean isMobileDataOpen() {
        return mobileDataOpen;
    }

    @Override
    public String getMobileDataInfo() {
        // Returns null rather than an empty string, so callers that show or parse this text must
        // check for null first.
        return null;
    }

    @Override
    public VideoMemeryInfo getVideoMemeryInfoById(String id) {
        // Returns null for every id because setVideoMemeryInfo keeps nothing, so a position saved
        // and then read back here is always lost.
        return null;
    }

    @Override
    public void setVideoMemeryInfo(VideoMemeryInfo videoMemeryInfo) {
    }

    @Override
    public void getChargeInfo(VideoDetailData videoDetailData, GetChargeInfoCallBack callBack) {
    }

    @Override
    public void getBookingStatus(List<String> list, BookingStatusCallBack callBack) {
    }

    @Override
    public void bookVideo(BookVideoInfo bookVideoInfo, BookingStatusCallBack callBack) {
    }
}
