/*
 * Extends Interactor. Its Callback receives one raw Vector result and declares no separate failure
 * method.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.Vector;

/**
 * 删除下载项目
 */
public interface DeletDownloadItemInteractor extends Interactor {
    interface Callback{
        void onDelDownloadList(Vector result);
    }
}
