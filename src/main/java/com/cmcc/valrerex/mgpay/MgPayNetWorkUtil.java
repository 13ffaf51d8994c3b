/*
 * A lazily created singleton that sends pay requests through a replaceable PayNetWork, which is an
 * MgPayNetWork by default. A null parameter map is replaced by an empty one before forwarding.
 */
package com.cmcc.valrerex.mgpay;

import com.cmcc.valrerex.foundation.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class MgPayNetWorkUtil {

    public static final String MGPAY_BASE_URL = Constants.NETWORK_BASE_URL;

    private PayNetWork netWork;

    private static class SingletonHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first getInstance call.
         */
        private static final MgPayNetWorkUtil INSTANCE = new MgPayNetWorkUtil();
    }

    public static MgPayNetWorkUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MgPayNetWorkUtil() {
        netWork = new MgPayNetWork();
    }

    public void init(PayNetWork netWork){
        // This replaces the transport for all later calls. After init(null), requests are dropped
        // and their callbacks are never called.
        this.netWork = netWork;
    }

    public void post(String url, Map<String, Object> param, final PayNetWork.PayNetWorkCallBack back) {
        if (param == null){
            param = new HashMap<>();
        }
        if (netWork != null){
            netWork.post(url, param, back);
        }
    }

    public void get(String url, Map<String, String> param, final PayNetWork.PayNetWorkCallBack back) {
        if (param == null){
            param = new HashMap<>();
        }
        if (netWork != null){
            netWork.get(url, param, back);
        }
    }
}
