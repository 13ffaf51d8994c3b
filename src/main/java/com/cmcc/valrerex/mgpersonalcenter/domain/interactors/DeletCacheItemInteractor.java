/*
 * Extends Interactor. Its Callback receives a position, a title and a raw Vector whose element
 * type the signature leaves open.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.Vector;

public interface DeletCacheItemInteractor extends Interactor {
    interface Callback {
        void onDelCacheList(int position,String title,Vector seatsVector);
    }
}
