/*
 * Extends Interactor. Its Callback receives a list of EnergyValueRecordModel entries plus a
 * separate int total on success, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;

import java.util.List;

public interface EnergyValueRecordInteractor extends Interactor {
    interface Callback {
        void onEnergyValueRecordSuccess(List<EnergyValueRecordModel> energyValueRecordModels, int total);
        void onEnergyValueRecordFailure();
    }
}
