/*
 * Declares an interactor that loads player info and reports either failure or the parsed
 * PlayerBean to its callback.
 */
package com.cmcc.valrerex.worldcup.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.worldcup.model.bean.PlayerBean;

public interface PlayerGetPlayerInteractor extends Interactor {

    interface Callback {
        void onGetPlayerInfoFail();
        void onGetPlayerInfoSuccess(PlayerBean playerBean);

    }
}
