/*
 * Extends Interactor. Its single Callback method receives province, city and area lists of String,
 * nested one, two and three levels deep respectively.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

import java.util.List;

public interface InitArealListInteractor extends Interactor {
    interface Callback {
        void onAreaListData(List<String> provinceList, List<List<String>> cityList, List<List<List<String>>> areaList);
    }
}
