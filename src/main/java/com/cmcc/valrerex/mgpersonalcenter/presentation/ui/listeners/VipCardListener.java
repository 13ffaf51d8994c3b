/*
 * Receives the outcome of a top-up: success, or failure together with its result code.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners;

public interface VipCardListener {
    /**
     * 充值成功
     */
    public void chargeSuccess();

    /**
     * 充值失败
     *
     * @param resultCode 充值失败码
     */
    public void chargeFailed(Long resultCode);
}
