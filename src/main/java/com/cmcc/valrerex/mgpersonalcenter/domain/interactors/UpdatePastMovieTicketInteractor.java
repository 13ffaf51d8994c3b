/*
 * Extends Interactor. Its Callback receives a tab position alongside the list of past
 * TicketAttributeBean entries, tying those tickets to a particular tab.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

public interface UpdatePastMovieTicketInteractor extends Interactor {
    interface Callback {
        void onPastMovieTicket(int tabPostion, List<TicketAttributeBean> allTickets);
    }
}
