/*
 * Extends Interactor with no methods of its own. Its Callback receives a list of
 * EnergyValueBaseModel entries on success, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueBaseModel;

import java.util.List;

public interface EnergyValueQueryInteractor extends Interactor {
    interface Callback {
        void onEnergyValueQuerySuccess(List<EnergyValueBaseModel> energyValueBaseBeans);
        void onEnergyValueQueryFailure();
    }
}
