/*
 * Declares a presenter that loads match tickets with a map of request parameters. Results come
 * back through three callbacks, one for each ticket state.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;
import java.util.Map;

/**
 * Description :观赛通知列表
 */

public interface PersonalMatchPresenter extends BasePresenter {

    /**
     * Takes the request parameters as string pairs, and results arrive through PresenterCallback.
     */
    void updateAllMatchTicket(Map<String, String> params);

    interface PresenterCallback {
        void onMatchTicket(List<TicketAttributeBean> mList);//获取未使用的票
        void onUseMatchTicket(List<TicketAttributeBean> mList);//获取已使用的票
        void onPastMatchTicket(List<TicketAttributeBean> mList);//获取已失效的票
    }

}
