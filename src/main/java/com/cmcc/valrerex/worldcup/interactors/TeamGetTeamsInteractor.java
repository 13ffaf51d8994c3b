/*
 * Declares an interactor that loads the team list, reporting a failure message or the parsed
 * TeamBean to its callback.
 */
package com.cmcc.valrerex.worldcup.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;

public interface TeamGetTeamsInteractor extends Interactor {

    interface Callback {
        void onGetTeamListFail(String message);
        void onGetTeamListSuccess(TeamBean teamBean);

    }
}
