/*
 * Extends Interactor. Its Callback gets a boolean result together with the list position and the
 * product id it belongs to.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * 下载activity 数据获取
 */
public interface DownLoadInteractor extends Interactor {

    interface Callback {
        void onGetUrl(boolean result,int position, int productId);
    }
}
