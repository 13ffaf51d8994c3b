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

    /**
     * Reports event "2" for phone. A null reply uses code 1 and the sign-up-failed text. Failures
     * post what 1 with the code in arg1; 102000 posts 2, which finishes the activity.
     */
    public final void onGetTokenComplete(JSONObject jSONObject) {
        int i = 1;
        Message obtain;
        if (jSONObject == null) {
            obtain = Message.obtain();
            obtain.what = 1;
            String failedMessage = SsoManager.getStringByName(this.fragment.context, "migu_sso_str_sign_up_failed");
            obtain.obj = failedMessage;
            if (this.fragment.handler != null) {
                this.fragment.handler.sendMessage(obtain);
            }
            PhoneResetPasswordFragment.sendEventBroadcast(this.fragment.context, "2", this.phone, 1, failedMessage);
            return;
        }
        int optInt = jSONObject.optInt("resultCode", -1);
        PhoneResetPasswordFragment.sendEventBroadcast(this.fragment.context, "2", this.phone, optInt, jSONObject.optString("resultString"));
        if (optInt != 102000) {
            obtain = Message.obtain();
            obtain.what = 1;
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
        if (this.fragment.handler != null) {
            this.fragment.handler.sendEmptyMessage(2);
        }
        // This is only reached with 102000, so the reported status is always 0.
        SsoManager.reportRegisterEvent(this.fragment.context, this.fragment.userName, LoginType.PHONE, optInt == 102000 ? 0 : i);
    }
}
