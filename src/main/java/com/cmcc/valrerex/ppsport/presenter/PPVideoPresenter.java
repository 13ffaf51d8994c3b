/*
 * Declares the video-loading contract: getVideoInfo takes a program id, a video id, a position and
 * a flag for showing a loading indicator, and the View receives a VideoBean.BodyBean or an error
 * message.
 */
package com.cmcc.valrerex.ppsport.presenter;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;

public interface PPVideoPresenter extends BasePresenter {

    void getVideoInfo(String programId, String videoId, int position, boolean showLoadingView);

    interface View extends BaseView {

        void showVideo(VideoBean.BodyBean video);

        void getVideoFail(String errorMsg);

    }
}
