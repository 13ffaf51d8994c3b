/*
 * Posts a room ID and a type to a message endpoint and hands the parsed list to a CompereListener.
 * The constructor only stores its arguments, and the request is sent when loadData is called.
 * onSuccess parses the reply with Gson and calls getListSuccess only for code 200 with non-null
 * data. Every other reply, and every transport failure through onFailure, ends in getListError.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.union.miguworldcupsdk.bean.CompereInfo;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompereObject extends BaseObject {
    private static final String COMPERE_URL = "vms-worldcup/msg/findPreMsg";
    private CompereListener listener;
    private String roomId;
    private String type;

    public CompereObject(NetworkManager networkManager, String roomId, String type, CompereListener listener) {
        super(networkManager);
        this.roomId = roomId;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void loadData() {

        Map<String, Object> params = new HashMap<>();
        // Values are put as given; the constructor does not check roomId or type.
        params.put("roomID", roomId);
        params.put("type", type);
        post(COMPERE_URL, params, 9527);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onSuccess(networkManager, networkSession, what, strResponse);
        // Three cases lead to getListError here: an empty response, a code other than 200 such as
        // 500, and a 200 reply whose data is null.
        if (!StringUtils.isEmpty(strResponse)) {
            Gson gson = new Gson();
            CompereInfo info = gson.fromJson(strResponse, CompereInfo.class);
            if (200 == info.getCode()) {
                if (info.getData() != null) {
                    if (listener != null) {
                        listener.getListSuccess(info.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.getListError();
                    }
                }
            } else {
                if (listener != null) {
                    listener.getListError();
                }
            }
        } else {
            if (listener != null) {
                listener.getListError();
            }
        }
    }

    /**
     * Reports the failure after the base class has handled it; the response text is not passed to
     * the listener.
     */
    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onFailure(networkManager, networkSession, what, strResponse);
        if (listener != null) {
            listener.getListError();
        }
    }

    public interface CompereListener {
        /**
         * 获取list成功
         */
        void getListSuccess(List<CompereListBean> list);

        /**
         * 错误
         */
        void getListError();
    }
}
