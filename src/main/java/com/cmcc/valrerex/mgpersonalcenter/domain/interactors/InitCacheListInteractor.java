/*
 * Extends Interactor. Its Callback receives a position, a title and two raw Vectors, one named for
 * seats and one for states.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.Vector;

public interface InitCacheListInteractor extends Interactor {
    interface Callback {
        void onCacheListData(int position,String title,Vector seatsVector,Vector stateVector);
    }
}
