/*
 * Extends Interactor with no methods of its own. Its Callback receives a list of CollectInfo items
 * on success, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;

import java.util.List;

/**
 * 收藏
 */
public interface CollectInteractor extends Interactor {
    interface Callback {
        void onCollectDataSuccess(List<CollectInfo> collectInfos);
        void onCollectDataFail();
    }
}
