/*
 * Overrides all four BaseCastTvCallBack hooks with empty bodies, so every event passed to this
 * callback is ignored.
 */
package com.cmcc.valrerex.tvcast.tvCallBack;

import com.cmcc.valrerex.tvcast.tvCallBack.base.BaseCastTvCallBack;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

public class WdCastTvCallBack extends BaseCastTvCallBack {
    @Override
    public void onIdBack() {

    }

    @Override
    public void onPull() {

    }

    @Override
    public void onFetchBinds(List<MsDevice> datas) {

    }

    @Override
    public void onYstMiracast() {

    }
}
