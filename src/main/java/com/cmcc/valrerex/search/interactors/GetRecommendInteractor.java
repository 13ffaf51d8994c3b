/*
 * Declares an interactor for recommendations whose callback receives either the raw JSON reply or
 * an error message.
 */
package com.cmcc.valrerex.search.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import org.json.JSONObject;

public interface GetRecommendInteractor extends Interactor{
    interface CallBack{
        void onFeedBackSuccess(JSONObject data);
        void onFeedBackFailed(String errMsg);
    }
}
