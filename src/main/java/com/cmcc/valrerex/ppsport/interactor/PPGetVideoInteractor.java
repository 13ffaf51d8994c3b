/*
 * Contract for loading video data, whose Callback receives a VideoBean.BodyBean on success or a
 * failure message string.
 */
package com.cmcc.valrerex.ppsport.interactor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;

public interface PPGetVideoInteractor extends Interactor {
    
    interface Callback {
        void onGetVideoInfoSuccess(VideoBean.BodyBean bodyBean);

        void onGetVideoInfoFail(String msg);
    }
}
