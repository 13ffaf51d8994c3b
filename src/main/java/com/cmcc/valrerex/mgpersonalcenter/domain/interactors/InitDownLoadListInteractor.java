/*
 * Extends Interactor. Its Callback receives one raw Vector and declares no failure method.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.Vector;

/**
 * 下载数据
 */
public interface InitDownLoadListInteractor extends Interactor {
    interface Callback {
        void onDownLoadListData(Vector seatsVector);
    }
}
