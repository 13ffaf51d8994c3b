/*
 * Contract for loading player tabs, reported to Callback as one PPTabBean on success or as a
 * message on failure.
 */
package com.cmcc.valrerex.ppsport.interactor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;

public interface PPGetPlayerTabsInteractor extends Interactor {
    
    interface Callback {
        void onGetPlayerTabsSuccess(PPTabBean tabBean);

        void onGetPlayerTabsFail(String msg);
    }
}
