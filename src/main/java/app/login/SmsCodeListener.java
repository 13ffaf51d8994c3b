/*
 * Turns the reply of the SMS code request into messages for RegisterHandler. It also reports each
 * outcome through sendEventBroadcast with event type "6". Result 102000 becomes message 17, which
 * opens the phone registration page; a missing reply or any other result becomes message 19 with a
 * display text. It holds the fragment directly and leaves the checks for a gone fragment or
 * finishing activity to the handler.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

final class SmsCodeListener implements TokenListener {

    private RegisterCheckFragment fragment;

    SmsCodeListener(RegisterCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGetTokenComplete(JSONObject jsonObject) {
        // With no reply, the broadcast reports code 1 and the generic system-exception text.
        if (jsonObject == null) {
            Message msg = Message.obtain();
            msg.what = 19;
            Object text = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            msg.obj = text;
            if (fragment.handler != null) {
                fragment.handler.sendMessage(msg);
            }
            RegisterCheckFragment.sendEventBroadcast(fragment.context, "6", fragment.email, 1, text.toString());
            return;
        }
        // A missing resultCode reads as -1. Example: 103265 becomes message 19 with arg1 103265,
        // which the handler shows as the phone-exists dialog. The text prefers getResultMessage
        // and falls back to resultString.
        int resultCode = jsonObject.optInt("resultCode", -1);
        RegisterCheckFragment.sendEventBroadcast(fragment.context, "6", fragment.email, resultCode, jsonObject.optString("resultString"));
        if (resultCode == 102000) {
            Message msg = Message.obtain();
            msg.what = 17;
            if (fragment.handler != null) {
                fragment.handler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 19;
            msg.arg1 = resultCode;
            String message = SsoManager.getResultMessage(fragment.context, resultCode);
            if (TextUtils.isEmpty(message)) {
                msg.obj = jsonObject.optString("resultString");
            } else {
                msg.obj = message;
            }
            if (fragment.handler != null) {
                fragment.handler.sendMessage(msg);
            }
        }
    }
}
