/*
 * Loads the popularity ranking of the group identified by mgdbID and reports the result to a
 * listener. loadData sends the GET, and onSuccess parses the reply with Gson into CropsCallBean.
 * The listener receives onSuccess with the ranking list, or onFail for a bad code, an empty
 * ranking, a parse error or a network failure.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * 助威度数据加载
 */

public class CropsCallObject extends BaseObject {

    private String url = "/likeminded/v1/staticcache/group/popularity/";
    public String mgdbID;

    private CropsCallListener listener;
    public CropsCallObject(NetworkManager networkManager, String mgdbID, CropsCallListener listener) {
        super(networkManager);
        this.mgdbID = mgdbID;
        this.listener = listener;
    }

    @Override
    public void loadData() {
        get(url + mgdbID, null, 0x00);
    }

    @Override
    public void onSuccess(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onSuccess(nm, session, what, url);
        try {
            // The fourth callback argument, named url, is the text parsed here as the JSON reply.
            CropsCallBean cropsCallBean = new Gson().fromJson(url, CropsCallBean.class);
            // Success needs code 200 and a body whose ranking list has at least one entry; a null
            // body, a null list or an empty list goes to onFail.
            if (cropsCallBean != null && 200 == cropsCallBean.getCode()) {
                if (cropsCallBean.getBody() != null && cropsCallBean.getBody().getRanking() != null && cropsCallBean.getBody().getRanking().size() > 0) {
                    listener.onSuccess(cropsCallBean.getBody().getRanking());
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
    public void onFailure(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onFailure(nm, session, what, url);
        // A network failure also ends in onFail after the superclass handling.
        listener.onFail();
    }

    public interface CropsCallListener{
        void onSuccess(List<CropsCallBean.DataBean> list);
        void onFail();
    }
}
