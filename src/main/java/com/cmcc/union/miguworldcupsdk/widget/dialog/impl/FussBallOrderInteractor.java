/*
 * Interactor contract whose Callback returns the new order number on success or a message on
 * failure.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface FussBallOrderInteractor extends Interactor {

    interface Callback {

        void onSubmitOrderSuccess(String orderNumber);

        void onSubmitOrderFailed(String msg);

    }
}
