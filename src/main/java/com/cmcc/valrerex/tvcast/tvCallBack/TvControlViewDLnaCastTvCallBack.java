/*
 * Handles fetched bindings by setting the shared TvStateControl state to 3, ignoring the device
 * list. The other events stay empty as inherited.
 */
package com.cmcc.valrerex.tvcast.tvCallBack;

import com.cmcc.valrerex.tvcast.TvStateControl;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

public class TvControlViewDLnaCastTvCallBack extends DlnaCastTvCallBack {

    @Override
    public void onFetchBinds(List<MsDevice> datas) {
        TvStateControl.getInstance().setTvState(3);
    }

}
