/*
 * Callback for the resend verification-code request. Each outcome sends an event broadcast of type
 * "6" with the fragment's userName. A null result, or any result code other than 102000, posts
 * message 19 with an error text to the fragment's handler. Code 102000 starts a fresh daemon
 * countdown timer on the fragment and posts a success tip to the UI thread.
 */
package app.login;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.util.Timer;

import org.json.JSONObject;

final class ResendCodeListener implements TokenListener {

    /**
     * Package-visible so that ResendSuccessRunnable can reach the fragment through this listener.
     */
    final PhoneRegisterFragment fragment;

    ResendCodeListener(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetTokenComplete(JSONObject result) {
        if (result == null) {
            Message msg = Message.obtain();
            msg.what = 19;
            // A null result is broadcast with result code 1 and the system-exception text.
            String text = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            msg.obj = text;
            if (fragment.handler != null) {
                fragment.handler.sendMessage(msg);
            }
            PhoneRegisterFragment.sendEventBroadcast(fragment.context, "6",
                    fragment.userName, 1, text);
        } else {
            // resultCode falls back to -1 when the field is absent, which takes the error path.
            int resultCode = result.optInt("resultCode", -1);
            PhoneRegisterFragment.sendEventBroadcast(fragment.context, "6",
                    fragment.userName, resultCode, result.optString("resultString"));
            if (resultCode != 102000) {
                Message msg = Message.obtain();
                msg.what = 19;
                msg.arg1 = resultCode;
                // Prefers the localised text for the code and falls back to the server's
                // resultString when that text is empty.
                String errorMessage = SsoManager.getResultMessage(fragment.context, resultCode);
                if (TextUtils.isEmpty(errorMessage)) {
                    msg.obj = result.optString("resultString");
                } else {
                    msg.obj = errorMessage;
                }
                if (fragment.handler != null) {
                    fragment.handler.sendMessage(msg);
                }
            } else {
                // 发送成功
                // 开启发送计时器
                fragment.countdownTimer = new Timer(true);

                RegisterCountdownTask countdownTask = new RegisterCountdownTask(fragment);

                fragment.countdownTimer.schedule(countdownTask, 0, 1000);
                // 提示已发送
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and in that case the
                // success tip is skipped.
                if (activity != null) {
                    // runOnUiThread runs the popup code on the activity's UI thread.
                    activity.runOnUiThread(new ResendSuccessRunnable(this));
                }
            }
        }
    }
}
