/*
 * Contract for loading a team's details, whose Callback receives either the parsed PPTeamInfoBean
 * or a failure message string.
 */
package com.cmcc.valrerex.ppsport.interactor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;

public interface PPGetTeamInfoInteractor extends Interactor {
    
    interface Callback {
        void onGetTeamInfoSuccess(PPTeamInfoBean teamInfoBean);

        void onGetTeamInfoFail(String msg);
    }
}
