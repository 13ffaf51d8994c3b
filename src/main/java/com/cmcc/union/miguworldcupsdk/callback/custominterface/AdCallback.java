/*
 * Reports an ad request's outcome through one of three methods: a failure with its MIGUAdError,
 * one native ad, or a list of video ads.
 */
package com.cmcc.union.miguworldcupsdk.callback.custominterface;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.List;

/**
 * Result of AppCustomInterface.getNativeAd / getVideoAd.
 */
public interface AdCallback {
    void getAdFail(MIGUAdError error);

    void getNativeAdSuccess(MIGUNativeDefaultImgDataRef ref);

    void getVideoAdSuccess(List<MIGUVideoAdDataRef> list);
}
