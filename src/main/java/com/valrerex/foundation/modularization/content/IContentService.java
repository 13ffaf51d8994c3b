/*
 * Declares a content service that callers obtain through ARouter as an IProvider. It covers
 * content details, live pages, episodes, video info, switchers, preview, editable and audio
 * playback URLs, and several ad and sign requests. Methods that take a ContentDataCallBack return
 * void and report their outcome through onSuccess or onFail rather than a return value.
 */
package com.valrerex.foundation.modularization.content;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.player.VideoBean;
import com.valrerex.foundation.dto.Mapper;

import java.util.Map;

public interface IContentService extends IProvider {

    /**
     * The callback is passed as a raw type, so the type handed to onSuccess is not fixed by this
     * signature and must be agreed between caller and implementation.
     */
    void getContentInfo(String id, ContentDataCallBack contentDataCallBack);

    void getLivePageInfo(String id, ContentDataCallBack contentDataCallBack, Mapper params);

    void getAllEpisode(String id, int type, ContentDataCallBack contentDataCallBack);

    void getVideoInfo(Map<String, String> map, ContentDataCallBack contentDataCallBack);

    void getSwitcherList(String id, ContentDataCallBack contentDataCallBack);

    void getSwitch(String id, String url, ContentDataCallBack contentDataCallBack, Mapper params);

    /**
     * Most of these positional arguments are Strings, so the compiler cannot catch two swapped
     * values such as contId and channelId; argument order must match exactly.
     */
    void getVideoPreviewUrl(VideoBean video,
                            String isDtv,
                            boolean isSync,
                            boolean needKaikeResult,
                            boolean isNewUrl,
                            String contId,
                            String channelId,
                            String appVersion,
                            String token,
                            String price,
                            String apiVersion, ContentDataCallBack contentDataCallBack, Mapper params);

    void getVideoEditableUrl(VideoBean video,
                             String isDTV,
                             boolean needKaikeResult,
                             boolean isNewUrl,
                             boolean isHightChannel,
                             String contId,
                             String appVersion,
                             String channelId,
                             String token,
                             ContentDataCallBack contentDataCallBack, Mapper params);

    void getAudioInfo(VideoBean video,
                      String isDtv,
                      boolean needKaikeResult,
                      boolean isNewUrl,
                      boolean isHLS2Audio,
                      String contId,
                      String appVersion,
                      String channelId,
                      String token,
                      String price,
                      String audioChargeUrl,
                      String apiVersion,
                      String extra, ContentDataCallBack contentDataCallBack, Mapper params);

    /**
     * These ad, flow-package and sign methods take one String and return nothing without a
     * callback, so any result must reach callers by some route other than this interface.
     */
    void getVideoAd(String param);

    void getPauseAd(String param);

    void getSowingAd(String param);

    void getAIAd(String param);

    void checkAIAd(String param, ContentDataCallBack contentDataCallBack);

    void getFlowPkgOrderInfo(String param);

    void getAsSign(String param);

    /**
     * On failure, a numeric code and a message are delivered instead of data.
     */
    interface ContentDataCallBack<T> {
        void onSuccess(T data);

        void onFail(int code, String errorMsg);
    }
}
