/*
 * Extends Interactor. Its Callback has four outcomes: success and the personal check each carry a
 * String-to-String HashMap, failure carries nothing, and the illegal case carries a message.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.HashMap;

public interface UesrInfosInteractor extends Interactor {
    interface Callback {
        void onUserInfosDataSuccess(HashMap<String, String> userInfos);

        void onUserInfosDataFail();
        void onUserInfosDataCheckPersonal(HashMap<String, String> userInfos);
        void onUserInfosDataIllegal(String message);
    }
}
