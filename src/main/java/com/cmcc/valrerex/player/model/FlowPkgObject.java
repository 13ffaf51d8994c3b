/*
 * Issues flow-package requests: it fetches a pcId address, requests a given address, and asks for
 * order info by user pseudo code, for app orders and for a provincial flow notice. Each method
 * sends one get through the base class with its own tag constant, which is how a listener
 * separates the responses. loadData does nothing.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取连接地址
 */
public class FlowPkgObject extends BaseObject {
    private static final String API_PCID_URL = "flow-service/flow/app-pcId?personInfo=1024586";
    private static final String API_ORDER_INFO = "flow-service/flow/order-infos";
    private static final String API_APP_ORDER = "flow-service/flow/app-order";
    private static final String API_PROVINCIAL_ORDER_INFO = "private/open/flow/queryFlowNotice";
    public static final int TAG_GET_PCID_URL = 0;
    public static final int TAG_GET_PCID     = 1;
    public static final int TAG_GET_ORDER_INFO     = 2;
    public static final int TAG_GET_APP_ORDER     = 3;
    public static final int TAG_GET_PROVINCIAL_ORDER_INFO     = 4;
    /**
     * 构造函数。
     * @param networkManager 网络管理器
     */
    public FlowPkgObject(NetworkManager networkManager) {
        super(networkManager);
    }
    public void getPcIdUri(){
        get(API_PCID_URL , null, TAG_GET_PCID_URL);
    }
    /**
     * The uri is requested as given, with no base path or parameters added.
     */
    public void getPcId(String uri){
        get( uri , null, TAG_GET_PCID);
    }
    @Override
    public void loadData() {

    }

    /**
     * 根据pid查询订购信息
     * @param pid
     */
    public void getOrderInfo(String pid){
        Map<String,String> map = new HashMap<>();
        map.put("userPseudoCode" , pid);
        get(API_ORDER_INFO, map,  TAG_GET_ORDER_INFO);
    }
    /**
     * 获取应用服务
     */
    public void getAppOrder(String bu) {
        Map<String,String> map = new HashMap<>();
        map.put("bu" , bu);
        get(API_APP_ORDER, map,  TAG_GET_APP_ORDER);
    }
    /**
     * Sends bu as an empty string rather than leaving it out.
     */
    public void getAppOrder() {
        getAppOrder("");
    }
    public void queryProvincialFlowNotice() {
        // With no active account, or an account with no mobile number, phoneNumber is sent as an
        // empty string.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        String mobile = "";
        if (user != null) {
            mobile = user.getMobile();
            if (mobile == null) {
                mobile = "";
            }
        }
        // The JSON text is built by joining strings; with no account it begins {"phoneNumber":"",.
        // The whole string is then passed through FormatUtils.formatEncode and appended as the
        // request query value.
        String request = "{\"phoneNumber\":\"" + mobile + "\",\"appVersion\":\"" + AppUtil.getVersionCode(ApplicationContext.application) + "\"}";
        request = FormatUtils.formatEncode(request);
        get(API_PROVINCIAL_ORDER_INFO + "?request=" + request, null,  TAG_GET_PROVINCIAL_ORDER_INFO);
    }

}
