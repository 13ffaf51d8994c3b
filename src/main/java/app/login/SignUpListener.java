/*
 * Callback for the phone sign-up request that feeds PhoneRegisterHandler. A null result, or any
 * result code other than 102000, posts message 1 with an error text. Code 102000 posts message 2,
 * after which the handler returns the credentials and finishes the activity. Each outcome also
 * sends an event broadcast of type "2" with the submitted phone.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

/**
 * 1、上报注册事件
 * 2、处理注册错误消息
 */
final class SignUpListener implements TokenListener {

    private PhoneRegisterFragment registerFragment;
    /**
     * The userName captured when the request was sent; it is used in both event broadcasts.
     */
    private String phone;

    SignUpListener(PhoneRegisterFragment fragment, String phone) {
        this.registerFragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onGetTokenComplete(JSONObject result) {
        // A null result counts as failure code 1 with the generic sign-up-failed text.
        if (result == null) {
            Message msg = Message.obtain();
            msg.what = 1;
            String errorMsg = SsoManager.getStringByName(registerFragment.context, "migu_sso_str_sign_up_failed");
            msg.obj = errorMsg;
            if (registerFragment.handler != null) {
                registerFragment.handler.sendMessage(msg);
            }
            PhoneRegisterFragment.sendEventBroadcast(registerFragment.context, "2",
                    phone, 1, errorMsg);
        } else {
            // A missing resultCode falls back to -1, which is treated as a failure.
            int resultCode = result.optInt("resultCode", -1);
            PhoneRegisterFragment.sendEventBroadcast(registerFragment.context, "2",
                    phone, resultCode, result.optString("resultString"));
            if (resultCode != 102000) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = resultCode;
                // Prefers the localised text for the code and falls back to the server's
                // resultString when that text is empty.
                String errorMessage = SsoManager.getResultMessage(registerFragment.context, resultCode);
                if (TextUtils.isEmpty(errorMessage)) {
                    msg.obj = result.optString("resultString");
                } else {
                    msg.obj = errorMessage;
                }
                if (registerFragment.handler != null) {
                    registerFragment.handler.sendMessage(msg);
                }
            } else {
                // 注册成功
                if (registerFragment.handler != null) {
                    // Message 2 is queued before the statistic is reported. Inside this branch
                    // resultCode is always 102000, so the reported status is always 0. The report
                    // uses the fragment's userName field rather than phone.
                    registerFragment.handler.sendEmptyMessage(2);
                }
                // "0" 为注册成功
                SsoManager.reportRegisterEvent(registerFragment.context, registerFragment.userName, LoginType.PHONE,
                        (resultCode == 102000 ? 0:1)); // 上报注册success 统计
            }
        }
    }
}
