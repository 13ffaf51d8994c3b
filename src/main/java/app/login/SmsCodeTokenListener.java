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

    /**
     * Every path reports event "6" through sendEventBroadcast. A null reply is reported with code
     * 1 and the system-exception text.
     */
    public final void onGetTokenComplete(JSONObject jSONObject) {
        Message obtain;
        if (jSONObject == null) {
            obtain = Message.obtain();
            obtain.what = 19;
            String exceptionText = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            obtain.obj = exceptionText;
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(obtain);
            }
            PhoneResetPasswordFragment.sendEventBroadcast(fragment.context, "6", fragment.userName, 1, String.valueOf(exceptionText));
            return;
        }
        int optInt = jSONObject.optInt("resultCode", -1);
        PhoneResetPasswordFragment.sendEventBroadcast(fragment.context,
                "6",
                fragment.userName,
                optInt,
                jSONObject.optString("resultString"));
        // Any code but 102000 counts as failure; -1 means resultCode was absent. The localized
        // message is used when one exists, otherwise the server resultString.
        if (optInt != 102000) {
            obtain = Message.obtain();
            obtain.what = 19;
            obtain.arg1 = optInt;
            String resultMessage = SsoManager.getResultMessage(this.fragment.context, optInt);
            if (TextUtils.isEmpty(resultMessage)) {
                obtain.obj = jSONObject.optString("resultString");
            } else {
                obtain.obj = resultMessage;
            }
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(obtain);
            }
            return;
        }
        // Starts a new countdown timer whose first tick posts at once. The success tip touches
        // views, so it is posted through runOnUiThread.
        this.fragment.countdownTimer = new Timer(true);
        this.fragment.countdownTimer.schedule(new ResendCountdownTask(this.fragment), 0, 1000);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ResendSuccessRunnable2(this));
        }
    }
}
