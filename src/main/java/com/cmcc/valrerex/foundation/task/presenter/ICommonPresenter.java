/*
 * Contract for showing a common popup, built from a bean, at a given location.
 */
package com.cmcc.valrerex.foundation.task.presenter;

import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;

public interface ICommonPresenter {
    void showCommPoup(CommonPopupBean comon, String loaction);
}
