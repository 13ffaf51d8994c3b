/*
 * Contract between a ticket list view and its presenter: the presenter exposes three update calls,
 * and each result goes back as a List of TicketAttributeBean.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

/**
 * All three ticket updates share the single view callback showUseTicketView.
 */
public interface PersonalBagPresenter extends BasePresenter {

    interface View extends BaseView {
        void showUseTicketView(List<TicketAttributeBean> mList);
    }
    void updateMovieTicket();
    void updatePastMovieTicket();
    void updateUseMovieTicket();
}
