/*
 * Declares the presenter contract for energy value records: one update is paged by page number,
 * the other takes no argument. Its View adds nothing to BaseView.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;

public interface EnergyValueRecordNewPresenter extends BasePresenter {

    void updateEnergyValueRecordOverTimeListItem(int pageNum);

    void updateEnergyValueRecordPayListItem();

    interface View extends BaseView {

    }
}
