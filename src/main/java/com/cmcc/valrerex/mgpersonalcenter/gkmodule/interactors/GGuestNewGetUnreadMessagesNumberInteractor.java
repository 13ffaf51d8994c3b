/*
 * Callback contract for the unread-message count lookup: success delivers the response as a plain
 * string, and failure reports no cause.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

/**
 * <p>desc:粉丝未读消息<p>
 */
public interface GGuestNewGetUnreadMessagesNumberInteractor extends Interactor {

    interface Callback {
        void onGGuestNewGetUnreadMessagesNumberSuccess(String newGetUnreadMessagesNumberBean);
        void onGGuestNewGetUnreadMessagesNumberFail();
    }
}
