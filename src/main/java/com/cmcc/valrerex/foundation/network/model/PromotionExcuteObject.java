/*
 * Runs a promotion action for the active user with a token obtained earlier. loadData builds a
 * signing string from the user id, intfId, IMEI, token and signKey, and puts its MD5 into the body
 * map as sign. The whole map is then turned into JSON, URL-encoded and streamed. The path ends
 * with intfId and a second MD5 taken over the JSON plus signKey.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 促销活动Object
 *
 */
public class PromotionExcuteObject extends BaseObject {
    private String intfId = "";//活动
    private String signKey = "";//signkey，用于签名，不做单独传输
    private String resourceId = "";//活动资源ID
    private String rechargeNum = "";//以元为单位
    private String token = "";//活动token


    public PromotionExcuteObject(NetworkManager networkManager, String intfId, String signKey, String resourceId, String rechargeNum, String token) {
        super(networkManager);
        this.intfId = intfId;
        this.signKey = signKey;
        this.resourceId = resourceId;
        this.rechargeNum = rechargeNum;
        this.token = token;
    }

    @Override
    public void loadData() {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        LogUtil.d("@@@sendcall");
        // Order and spelling matter, since the MD5 of this exact text becomes the sign value;
        // reordering the appends changes the signature. With empty idfa it reads
        // userId=7&intfId=A&imei=X&idfa=&token=T&signKey=K. signKey enters only the MD5 inputs and
        // is never put in the map.
        StringBuffer sb = new StringBuffer()
                .append("userId=").append(user.getUid())
                .append("&intfId=").append(intfId)
                .append("&imei=").append(DeviceUtil.getImei())
                .append("&idfa=").append("")
                .append("&token=").append(token)
                .append("&signKey=").append(signKey);
        HashMap<String, String> map = new HashMap<>();

        //把参数写入post body中
        map.put("userId", "" + user.getUid());
        map.put("token", "" + token);
        map.put("intfId", intfId);
        map.put("mobile", "" + user.getMobile());

        map.put("imei", DeviceUtil.getImei());
        map.put("idfa", "");
        map.put("from", "VALREREX");
        map.put("filterType", "3");
        map.put("isDefault", "0");
        map.put("imgCode", "");//选填，图形验证码等二次校验使用
        map.put("clientId", "YOUR_CLIENT_ID");
        map.put("sign", "" + MD5Util.getStringMD5(sb.toString()));//参数签名的MD5
        map.put("secret", "");//待定
        // The mobile is inserted without quotes, so httpbody holds a JSON number, such as
        // {"mobile":123}.
        map.put("httpbody", "{\"mobile\":" + user.getMobile() + "}");

        //选填 业务参数
        map.put("visitorId", "");//访客ID，选填
        map.put("smsCode", "");//验证短信校验码，选填
        map.put("phoneNum", "" + user.getMobile());//业务号码
        map.put("resourceId", "" + resourceId);//活动资源ID
        map.put("rechargeNum", "" + rechargeNum);//元为单位
        {
            LogUtil.d("@@@sendcall");
            Gson gson = new Gson();
            String str = gson.toJson(map);
            String params = null;
            try {
                // The encoded text is what gets sent as bytes, while the signature below is taken
                // over the unencoded JSON.
                params = URLEncoder.encode(str.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This second MD5 covers the JSON plus &signKey= and its value. It goes into the path
            // after intfId rather than into the body.
            String sign = MD5Util.getStringMD5(str + "&signKey=" + signKey);
            stream("mactivity/v3/login/action/" + intfId + "/" + sign, params.getBytes(), null, 0);
        }
    }
}
