/*
 * Callbacks for the outcome of a coin debit, carrying the coin amount and play ids.
 */
package com.cmcc.union.miguworldcupsdk.manager;

public interface IUserDebetListener {

    void onDebtCoinSuccess(int offeredCoin, String playIds);

    void onDebtCoinFailed(int offeredCoin, String playIds);

}
