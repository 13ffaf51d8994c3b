/*
 * Callback for a resend-code request. Failures, including a null reply, post 19 with a text for
 * ResetPasswordHandler to show. Success restarts the countdown and shows a confirmation. Every
 * reply is broadcast as event type "6" for the fragment's userName.
 */
package app.login;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.util.Timer;

import org.json.JSONObject;

/**{@link PhoneResetPasswordFragment} 重发验证码的监听*/
final class SmsCodeTokenListener implements TokenListener {
    final PhoneResetPasswordFragment fragment;

    SmsCodeTokenListener(PhoneResetPasswordFragment phoneResetPasswordFragment) {
        this.fragment = phoneResetPasswordFragment;
    }

    public final void onGetTokenComplete(JSONObject result) {
        Message message;
        if (result == null) {
            message = Message.obtain();
            message.what = 19;
            String exceptionText = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            message.obj = exceptionText;
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(message);
            }
            // String.valueOf turns a null lookup result into the text "null" for the broadcast.
            PhoneResetPasswordFragment.sendEventBroadcast(fragment.context, "6", fragment.userName, 1, String.valueOf(exceptionText));
            return;
        }
        int resultCode = result.optInt("resultCode", -1);
        PhoneResetPasswordFragment.sendEventBroadcast(fragment.context,
                "6",
                fragment.userName,
                resultCode,
                result.optString("resultString"));
        if (resultCode != 102000) {
            message = Message.obtain();
            message.what = 19;
            message.arg1 = resultCode;
            // Same choice as the reset listener: the mapped text when there is one, otherwise the
            // server's resultString.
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
        // A fresh timer is created because case 18 cancelled and nulled the old one; its first
        // tick fires at once and disables the resend link again.
        this.fragment.countdownTimer = new Timer(true);
        this.fragment.countdownTimer.schedule(new ResendCountdownTask(this.fragment), 0, 1000);
        // The confirmation goes through runOnUiThread and is skipped when the fragment has no
        // activity.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ResendSuccessRunnable2(this));
        }
    }
}
