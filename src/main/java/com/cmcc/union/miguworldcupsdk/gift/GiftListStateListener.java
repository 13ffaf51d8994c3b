/*
 * Receives GiftHelper's current gift list, with elapsed-time adjusted progress applied.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import com.cmcc.union.miguworldcupsdk.gift.bean.GiftsBean;

import java.util.List;

public interface GiftListStateListener {
    void stateCallBack(List<GiftsBean> giftsBeans);
}
