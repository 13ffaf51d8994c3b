/*
 * Extends Interactor. Its Callback has three methods that share the same TicketAttributeBean list
 * parameter, one each for the match, used and past ticket sets, so the method called tells which
 * set arrived.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

public interface UpdateMatchTicketInteractor extends Interactor {
    interface Callback {
        void onMatchTicket(List<TicketAttributeBean> allTickets);
        void onUseMatchTicket(List<TicketAttributeBean> allTickets);
        void onPastMatchTicket(List<TicketAttributeBean> allTickets);
    }
}
