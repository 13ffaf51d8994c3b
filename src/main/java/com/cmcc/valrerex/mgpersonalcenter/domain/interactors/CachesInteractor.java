/*
 * Extends Interactor without adding methods of its own. Its nested Callback receives a list of
 * UserDownloadBean records on success, or a failure call that carries no details.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;

import java.util.List;

/**
 * 获取缓存数据
 */
public interface CachesInteractor extends Interactor {
    interface Callback {
        void onCachesDataSuccess(List<UserDownloadBean> userDownloads);
        void onCachesDataFail();
    }
}
