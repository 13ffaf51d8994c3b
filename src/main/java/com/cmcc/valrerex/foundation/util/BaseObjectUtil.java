/*
 * Handles network responses for an activity, with one shared reaction to a 401 code: if an account
 * is active, it logs the user out, clears the cached SSO login through the login helper and starts
 * the SDK login again. dataObjectChanged reads the code from the response's own data.
 * dataObjectFailed reads it from the separate jsonObject, unlocks the UI first, and shows the
 * server's msg as a toast when the code is 1. Exceptions in either method are only logged.
 */
package com.cmcc.valrerex.foundation.util;

import android.widget.Toast;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.zendarel.mgfoundation.R;
import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

public class BaseObjectUtil {
    public static void dataObjectChanged(BaseActivity context, BaseObject dataObject, int sequence) {

        try {

            if (dataObject == null || dataObject.getData() == null) {
                return;
            }
            // optInt gives 0 when "code" is missing, so a response without a code causes no
            // action.
            int code = dataObject.getData().optInt("code");
            if(code==401){
                UserService userService = UserService.getInstance(context);
                if (userService.hasActiveAccount()) {
                    userService.logout(255, ApplicationContext.application.getString(R.string.foundation_usercenter));
                    LoginUtil login = new LoginUtil(context);
                    //清除主号缓存
                    login.getAuthnHelper().cleanSSO(new TokenListener() {
                        @Override
                        public void onGetTokenComplete(JSONObject result) {
                            LogUtil.i("onGetTokenComplete");
                        }
                    });
                    login.startSDKLogin(context);
                }
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public static void dataObjectFailed(BaseActivity context, BaseObject dataObject, int sequence, JSONObject jsonObject) {
        // This runs outside the try so the UI is unlocked even when reading the response fails; a
        // null context would throw here.
        context.unlockUI();
        try {
            // The code comes from jsonObject, not dataObject; a null jsonObject throws here, which
            // is caught and logged.
            int code = jsonObject.optInt("code");
            // 存在返回值不是标准结构的情况
            if (dataObject != null && dataObject.getData() != null && code == 401) {
                UserService userService = UserService.getInstance(context);
                if (userService.hasActiveAccount()) {
                    userService.logout(255, ApplicationContext.application.getString(R.string.foundation_verify_fail));
                    LoginUtil login = new LoginUtil(context);
                    //清除主号缓存
                    login.getAuthnHelper().cleanSSO(new TokenListener() {
                        @Override
                        public void onGetTokenComplete(JSONObject result) {
                            LogUtil.i("onGetTokenComplete");
                        }
                    });
                    login.startSDKLogin(context);
                }
            }
            // A code of 1 means the server's "msg" text is shown to the user as a short toast.
            if (code == 1) {
                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }

}
