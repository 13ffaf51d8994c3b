/*
 * Interactor contract whose Callback delivers either the fetched fussball coin amount or a failure
 * message.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface FussBallJeuBalanceInfoInteractor extends Interactor {
    interface Callback {

        void onGetFussballCoin(Long fussballCoin);

        void onGetCoinFailed(String msg);

    }
}
