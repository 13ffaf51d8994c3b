/*
 * Fetches a commentary list for one video ID and period and delivers it to a MutiviewListener.
 * loadData appends both values to the path. onSuccess parses the reply with Gson into a
 * LiveItemBean and passes its body on only for code 200. Every other result, including parse
 * exceptions and transport failures, ends in onFail.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.google.gson.Gson;

import java.util.List;

public class MutiviewObject extends CachedObject {

    private String videoId;

    private String period;

    /**
     * Must be non-null, because every response path calls it without a check.
     */
    private MutiviewListener listener;

    private String path = "/vms-worldcup/v2/program/explanation-list/";

    public MutiviewObject(NetworkManager networkManager, String id, String period, MutiviewListener listener) {
        super(networkManager);
        videoId = id;
        this.listener = listener;
        this.period = period;
    }

    @Override
    public void loadData() {
        // With a null videoId no request is sent and the listener is never called; a null period
        // would appear as "null" in the path.
        if (videoId != null) {
            get(path + videoId + "/" + period, null, 0);
        }
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onSuccess(networkManager, networkSession, what, strResponse);
        Gson gson = new Gson();
        try {
            LiveItemBean bean = gson.fromJson(strResponse, LiveItemBean.class);
            if (bean != null) {
                if (200 == bean.getCode()) {
                    listener.onSuccess(bean.getBody());
                } else {
                    listener.onFail();
                }
            } else {
                listener.onFail();
            }

        } catch (Exception e) {
            listener.onFail();
        }
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onFailure(networkManager, networkSession, what, strResponse);
        listener.onFail();
    }

    public interface MutiviewListener {
        void onSuccess(List<LiveItemBean.DataBean> dataBeans);

        void onFail();
    }
}
