/*
 * Extends Interactor with no methods of its own. Its Callback receives a list of
 * GGuestRecommendModel entries on success, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestRecommendModel;

import java.util.List;

/**
 * 更多推荐
 */
public interface GGuestRecommendInteractor extends Interactor {
    interface Callback{
        void onGGuestRecommendSuccess(List<GGuestRecommendModel> recommendModels);
        void onGGuestRecommendFail();
    }
}
