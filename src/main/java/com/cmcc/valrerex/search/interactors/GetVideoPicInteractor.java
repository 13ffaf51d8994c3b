/*
 * Declares an interactor for video pictures whose callback receives either a parsed picture list
 * or an error message.
 */
package com.cmcc.valrerex.search.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.search.bean.VideoPicList;

public interface GetVideoPicInteractor extends Interactor{
    interface CallBack{
        void onFeedBackSuccess(VideoPicList body);
        void onFeedBackFailed(String errMsg);
    }
}
