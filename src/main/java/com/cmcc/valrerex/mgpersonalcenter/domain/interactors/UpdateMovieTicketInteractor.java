/*
 * Extends Interactor. Its Callback receives a tab position alongside the TicketAttributeBean list,
 * tying the delivered tickets to a particular tab.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

public interface UpdateMovieTicketInteractor extends Interactor {
    interface Callback {
        void onMovieTicket(int tabPostion, List<TicketAttributeBean> allTickets);
    }
}
