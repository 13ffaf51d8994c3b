/*
 * Extends Interactor. Its Callback receives a list of EnergyValueRecordModel entries on success,
 * with no total count passed, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;

import java.util.List;

public interface EnergyValueRecordPayInteractor extends Interactor {
    interface Callback {
        void onEnergyValueRecordPaySuccess(List<EnergyValueRecordModel> energyValueRecordModels);
        void onEnergyValueRecordPayFailure();
    }
}
