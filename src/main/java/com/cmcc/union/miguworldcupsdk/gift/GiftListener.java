/*
 * Receives GiftHelper's summed gift count plus the nearest cooldown's duration and progress.
 */
package com.cmcc.union.miguworldcupsdk.gift;

public interface GiftListener {
    void giftCountCallBack(int cont,int totalProgress,int progress);
}
