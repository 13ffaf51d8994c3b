/*
 * Implements every BaseCastTvCallBack hook with an empty body, so all events are ignored.
 * Subclasses override only the events they need.
 */
package com.cmcc.valrerex.tvcast.tvCallBack;

import com.cmcc.valrerex.tvcast.tvCallBack.base.BaseCastTvCallBack;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

public class DlnaCastTvCallBack extends BaseCastTvCallBack {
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
