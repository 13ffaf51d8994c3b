/*
 * Fetches the fee resource list for the signed-in user and parses the reply into
 * GansuResourceInfoResponse. loadData builds JSON text by hand, encodes it with
 * FormatUtils.formatEncode and sends it under the single query key request. When a response
 * arrives, notifyDataObjectChanged converts the raw data to the typed body before the parent
 * notifies.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.response.GansuResourceInfoResponse;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

public class GansuResourceInfoModel extends BaseObjectT<GansuResourceInfoResponse> {
    /**
     * 构造函数
     */
    public GansuResourceInfoModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(1);
        StringBuilder builder = new StringBuilder();
        // The mobile is written as a quoted string and the timestamp as a bare number of seconds,
        // so the shape is {"phone":"…","timestamp":12}.
        builder.append("{");
        builder.append("\"phone\"");
        builder.append(":");
        builder.append("\"" + ApplicationContext.getAuthUserBean().mobile + "\",");
        builder.append("\"timestamp\"");
        builder.append(":");
        builder.append(System.currentTimeMillis() / 1000);
        builder.append("}");
        params.put("request", FormatUtils.formatEncode(builder.toString()));
        get("/flowX/feeResourceList", params, 0);
    }

    @Override
    public void notifyDataObjectChanged(int requestId) {
        // body体解析
        if (getData() != null) {
            // Parsing runs before the parent call so that anything notified there can already read
            // body. With no data, body keeps its earlier value.
            body = gson.fromJson(getData().toString(), getParameterizedClass());
        }
        super.notifyDataObjectChanged(requestId);
    }


}
