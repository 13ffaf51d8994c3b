/*
 * Callback for the reset request sent from onClick. It turns the JSON reply into a handler
 * message, 2 on success and 1 with a display text otherwise. Every reply is broadcast as event
 * type "2", including a missing one.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

final class ResetPasswordTokenListener implements TokenListener {
    private PhoneResetPasswordFragment fragment;
    private String phone;

    ResetPasswordTokenListener(PhoneResetPasswordFragment phoneResetPasswordFragment, String phone) {
        this.fragment = phoneResetPasswordFragment;
        this.phone = phone;
    }

    public final void onGetTokenComplete(JSONObject result) {
        int failedStatus = 1;
        Message message;
        // A null reply is a failure with status 1 and the generic failure text.
        if (result == null) {
            message = Message.obtain();
            message.what = 1;
            String failedMessage = SsoManager.getStringByName(this.fragment.context, "migu_sso_str_sign_up_failed");
            message.obj = failedMessage;
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(message);
            }
            PhoneResetPasswordFragment.sendEventBroadcast(this.fragment.context, "2", this.phone, 1, failedMessage);
            return;
        }
        // A reply without resultCode reads as -1 and so takes the failure path.
        int resultCode = result.optInt("resultCode", -1);
        PhoneResetPasswordFragment.sendEventBroadcast(this.fragment.context, "2", this.phone, resultCode, result.optString("resultString"));
        if (resultCode != 102000) {
            message = Message.obtain();
            message.what = 1;
            message.arg1 = resultCode;
            // Prefers the locally mapped text for the code and falls back to the server's
            // resultString when that is empty; arg1 keeps the raw code.
            String resultMessage = SsoManager.getResultMessage(this.fragment.context, resultCode);
            if (TextUtils.isEmpty(resultMessage)) {
                message.obj = result.optString("resultString");
            } else {
                message.obj = resultMessage;
            }
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(message);
            }
            return;
        }
        if (this.fragment.handler != null) {
            this.fragment.handler.sendEmptyMessage(2);
        }
        SsoManager.reportRegisterEvent(this.fragment.context, this.fragment.userName, LoginType.PHONE, resultCode == 102000 ? 0 : failedStatus);
    }
}
