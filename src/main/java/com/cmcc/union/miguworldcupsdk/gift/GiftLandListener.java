/*
 * Second receiver of GiftHelper's summed count, nearest cooldown's duration and progress.
 */
package com.cmcc.union.miguworldcupsdk.gift;

public interface GiftLandListener {
    void giftCountCallBack(int cont, int totalProgress, int progress);
}
