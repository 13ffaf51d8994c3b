/*
 * Extends Interactor. Its Callback receives a list of RecordInfo with a page total and an overall
 * total, or an argument-free failure call.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mguser.data.RecordInfo;

import java.util.List;

public interface InitRecordsInteractor extends Interactor {
    interface Callback {
        void onRecordDataSuccess(List<RecordInfo> recordInfos,int pageTotal,int total);
        void onRecordDataFail();
    }
}
