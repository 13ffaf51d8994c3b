/*
 * Extends Interactor. Its CallBack signals success with no data, or failure with an error message
 * string.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface FeedBackInterator extends Interactor {
    interface CallBack{
        void onFeedBackSuccess();
        void onFeedBackFailed(String errorMsg);
    }
}
