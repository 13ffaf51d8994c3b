/*
 * Adapter with empty bodies for both debit callbacks, so subclasses override only the outcome they
 * need.
 */
package com.cmcc.union.miguworldcupsdk.manager;

public abstract class UserDebetListener implements IUserDebetListener {

    @Override
    public void onDebtCoinSuccess(int offeredCoin, String playIds) {
    }

    @Override
    public void onDebtCoinFailed(int offeredCoin, String playIds) {

    }
}
