/*
 * Extends Interactor. Its Callback receives a list of TicketAttributeBean with no tab position,
 * unlike the other two movie ticket callbacks.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

public interface UpdateUseMovieTicketInteractor extends Interactor {

    interface Callback {
        void onUseMovieTicket(List<TicketAttributeBean> tickets1);
    }
}
