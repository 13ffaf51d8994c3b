package com.cmcc.valrerex.tvcast.tvCallBack.base;

import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

/**
 * The answers of a casting route; every concrete subclass implements all four.
 */
public abstract class BaseCastTvCallBack {
    public abstract void onIdBack();

    public abstract void onPull();

    public abstract void onFetchBinds(List<MsDevice> datas);

    public abstract void onYstMiracast();
}
