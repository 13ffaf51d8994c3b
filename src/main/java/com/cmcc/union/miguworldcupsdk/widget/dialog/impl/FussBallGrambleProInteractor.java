/*
 * Interactor contract whose Callback reports the debet outcome, success or failure, with the
 * server code and message.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface FussBallGrambleProInteractor extends Interactor {
    interface Callback {

        void onDebetSuccess(int code, String msg);

        void onDebetFailed(int code, String msg);
    }
}
