/*
 * Turns the registerUser JSON reply into RegisterHandler2 messages and event broadcasts. A null
 * reply, or any resultCode other than 102000, becomes message 1 with an error text. Success
 * becomes message 2, which opens email verification, and is reported as a register event.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

/**
 * 注册获取Token回调监听器
 */

final class RegisterTokenListener implements TokenListener {
    private RegisterFragment fragment;
    private String email;

    RegisterTokenListener(RegisterFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onGetTokenComplete(JSONObject jsonObject) {
        // A missing reply is sent as message 1 with the sign-up-failed text and broadcast with
        // code 1.
        if (jsonObject == null) {
            Message message = Message.obtain();
            message.what = 1;
            String err_msg = SsoManager.getStringByName(fragment.context, "migu_sso_str_sign_up_failed");
            message.obj = err_msg;
            if (fragment.registerHandler != null) fragment.registerHandler.sendMessage(message);
            RegisterFragment.sendEventBroadcast(fragment.context,
                    "2",
                    email,
                    1,
                    err_msg);
            return;
        }

        // An absent resultCode reads as -1, which fails the 102000 test below.
        int resultCode = jsonObject.optInt("resultCode", -1);

        // Every non-null reply is broadcast with its code and resultString before any branching.
        RegisterFragment.sendEventBroadcast(fragment.context,
                "2",
                email,
                resultCode,
                jsonObject.optString("resultString"));

        if (resultCode != 102000) {
            //获取token失败，返回错误码信息
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = resultCode;
            String resultMessage = SsoManager.getResultMessage(fragment.context, resultCode);
            // The localized text for the code is preferred; if there is none, the server's
            // resultString is shown.
            if (TextUtils.isEmpty(resultMessage)) {
                message.obj = jsonObject.optString("resultString");
            } else {
                message.obj = resultMessage;
            }
            if (fragment.registerHandler != null) fragment.registerHandler.sendMessage(message);
            return;
        }

        if ( fragment.registerHandler != null)
            fragment.registerHandler.sendEmptyMessage(2);
        // This is only reached when resultCode is 102000, so the reported status is always 0; it
        // uses fragment.email, not the email this listener was built with.
        SsoManager.reportRegisterEvent(fragment.context,
                fragment.email, LoginType.EMAIL,
                resultCode == 102000 ? 0 : 1);
    }
}
