/*
 * Holds two stateless calls to the same cloud base URL that, unlike DemandUtil, need no stored
 * user id or token: one fetches client parameters with a plain GET, the other posts a user name
 * and password and returns a VerifyResult. Both call onStart, then onSuccess when ret is "0" or
 * onFailure with a "ret = ... , msg = ..." or "get result fail" text.
 */
package com.zendarel.miguserver.demand;

import com.cmcc.valrerex.foundation.util.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zendarel.miguserver.bean.LoginAuthorizationParams;
import com.zendarel.miguserver.callback.JsonCallback;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.login.LoginSdkResponse;
import com.zendarel.miguserver.model.verify.VerifyResult;
import com.zendarel.miguserver.utils.ParamsTool;

import java.util.HashMap;

public class SdkInfoUtil {
    /**
     * 获取客户端参数
     */
    public void getMiguUidAndToken(final MiguCallBack<LoginSdkResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        // The GET carries no parameters, so the endpoint URL is used directly without
        // ParamsTool.getAppendJsonParams.
        OkGo.<LoginSdkResponse>get(Constants.VOD_CLOUD_URL + "/a0/user/info/sdk_info").execute(new JsonCallback<LoginSdkResponse>() {
            @Override
            public void onSuccess(Response<LoginSdkResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<LoginSdkResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * 登录授权
     *
     * @param params   参数集合
     * @param callBack 接口回调        response：VerifyResult
     */
    public void loginAuthorization(LoginAuthorizationParams params, final MiguCallBack<VerifyResult> callBack) {
        // Unlike the other methods, a null params also ends the call silently, before onStart, so
        // the caller gets no callback at all.
        if (params == null || callBack == null) {
            return;
        }
        callBack.onStart();
        // uname and passwd from params are sent only in the JSON body, never in the URL.
        HashMap<String, Object> uP = new HashMap<>(2);
        uP.put("uname", params.getUname());
        uP.put("passwd", params.getPasswd());
        String jsonParams = ParamsTool.getJsonParams(uP);
        // The Content-Type header is set explicitly in addition to upJson; the result is judged by
        // the same ret "0" rule.
        OkGo.<VerifyResult>post(Constants.VOD_CLOUD_URL + "/a0/user/auth").headers("Content-Type", "application/json").upJson(jsonParams).execute(new JsonCallback<VerifyResult>() {
            @Override
            public void onSuccess(Response<VerifyResult> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<VerifyResult> response) {
                // On error the body's ret and msg reach the caller only when msg is non-empty.
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }
}
