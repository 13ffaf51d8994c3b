/*
 * Contract for a record list screen: initRecordView starts loading, showInitRecord delivers the
 * records with their counts, and delRecord and upadteRecordView change the list.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.mguser.data.RecordInfo;

import java.util.List;

public interface PersonalRecordPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * totalCount and pageCount are passed together with the list of records.
         */
        void showInitRecord(List<RecordInfo> baseList, int totalCount, int pageCount);
    }
    void initRecordView();
    /**
     * Takes no arguments, so the presenter decides which records are removed.
     */
    void delRecord();
    /**
     * 更新视图列表
     */
    void upadteRecordView(String str, int pos, boolean isAdd);
}
