/*
 * Extends Interactor with no methods of its own. Its Callback receives EnergyValueRecordModel
 * entries with a separate int total on success, or a failure call that takes no arguments.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;

import java.util.List;

public interface EnergyValueRecordOverTimeInteractor extends Interactor {
    interface Callback {
        void onEnergyValueRecordOverTimeSuccess(List<EnergyValueRecordModel> energyValueRecordModels, int total);
        void onEnergyValueRecordOverTimeFailure();
    }
}
