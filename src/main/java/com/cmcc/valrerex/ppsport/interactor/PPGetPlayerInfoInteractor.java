/*
 * Contract for loading a player's details, whose Callback receives either the parsed
 * PPPlayerInfoBean or a failure message string.
 */
package com.cmcc.valrerex.ppsport.interactor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;

public interface PPGetPlayerInfoInteractor extends Interactor {
    
    interface Callback {
        void onGetPlayerInfoSuccess(PPPlayerInfoBean playerInfoBean);

        void onGetPlayerInfoFail(String msg);
    }
}
