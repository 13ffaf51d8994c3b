/*
 * Converts the server's reply to the SMS-code request into a message for fragment.resultHandler
 * and reports each outcome through sendEventBroadcast with type "6" and fragment.email. A null
 * reply becomes 0x23 with a system-exception text and is broadcast with code 1. A resultCode other
 * than 102000 becomes 0x23 with the code in arg1, and 102000 becomes 0x21.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

final class TokenCallback implements TokenListener {

    private FindPwdCheckFragment2 fragment;

    TokenCallback(FindPwdCheckFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetTokenComplete(JSONObject tokenInfo) {

        Message msg;
        // A fresh Message has arg1 0, so ResultHandler2 shows the text instead of the not-found
        // dialog.
        if (tokenInfo == null) {
            msg = Message.obtain();
            msg.what = 0x23;
            String text = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            msg.obj = text;

            // If no handler exists yet, the message is dropped, but the event is still broadcast.
            if (fragment.resultHandler != null) {
                fragment.resultHandler.sendMessage(msg);
            }
            FindPwdCheckFragment2.sendEventBroadcast(fragment.context, "6", fragment.email, 1, text);
            return;
        }

        // A reply without resultCode reads as -1 and is treated as a failure.
        int resultCode = tokenInfo.optInt("resultCode", -1);
        FindPwdCheckFragment2.sendEventBroadcast(fragment.context, "6", fragment.email, resultCode, tokenInfo.optString("resultString"));
        if (resultCode != 102000) {
            msg = Message.obtain();
            msg.what = 0x23;
            msg.arg1 = resultCode;
            // 获取对应提示内容
            String errMsg = SsoManager.getResultMessage(fragment.context, resultCode);
            // Falls back to the server's resultString when SsoManager has no text for the code.
            if (TextUtils.isEmpty(errMsg)) {
                msg.obj = tokenInfo.optString("resultString");
            } else {
                msg.obj = errMsg;
            }
            if (fragment.resultHandler != null) {
                fragment.resultHandler.sendMessage(msg);
            }
            return;
        }

        // 102000 is the only code that leads to the reset-password step.
        msg = Message.obtain();
        msg.what = 0x21;
        if (fragment.resultHandler != null) {
            fragment.resultHandler.sendMessage(msg);
        }
    }
}
