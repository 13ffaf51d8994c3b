/*
 * Declares an interactor that loads team share info, reporting a failure message or the parsed
 * TeamShareBean to its callback.
 */
package com.cmcc.valrerex.worldcup.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.worldcup.model.bean.TeamShareBean;

public interface TeamGetShareInfoInteractor extends Interactor {

    interface Callback {
        void onGetShareInfoFail(String message);
        void onGetShareInfoSuccess(TeamShareBean teamShareBean);

    }
}
