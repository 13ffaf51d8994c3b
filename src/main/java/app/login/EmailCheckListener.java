/*
 * Turns the reply of the email check request into messages for the fragment's RegisterHandler. It
 * also reports each outcome through sendEventBroadcast with event type "5". A missing reply, or
 * any result other than 104222, becomes message 161 with a display text. Result 104222 becomes
 * message 162, which makes the handler open the email registration page.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class  EmailCheckListener implements TokenListener {
    /**
     * Held weakly so a pending request does not keep a closed fragment alive; the callback drops
     * the reply once the fragment or its activity is gone.
     */
    private WeakReference<RegisterCheckFragment> fragmentRef;

    public EmailCheckListener(RegisterCheckFragment fragmentReference) {
        fragmentRef = new WeakReference<RegisterCheckFragment>(fragmentReference);
    }

    @Override
    public final void onGetTokenComplete(JSONObject jsonObject) {
        RegisterCheckFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("RegisterAndCheckFragment", "is null or finish");
            return;
        }
        // With no reply, the broadcast reports code 1 and the generic system-exception text.
        if (jsonObject == null) {
            Message msg = Message.obtain();
            msg.what = 161;
            String text = SsoManager.getStringByName(fragment.context, "migu_sso_str_system_exception");
            msg.obj = text;
            if (fragment.handler != null) {
                fragment.handler.sendMessage(msg);
            }
            RegisterCheckFragment.sendEventBroadcast(fragment.context, "5", fragment.email, 1, text);
            return;
        }
        // A reply without resultCode reads as -1 and so takes the error branch. Example:
        // resultCode 102000 becomes message 161 with arg1 102000, which the handler shows as the
        // account-exists dialog.
        int resultCode = jsonObject.optInt("resultCode", -1);
        RegisterCheckFragment.sendEventBroadcast(fragment.context, "5", fragment.email, resultCode, jsonObject.optString("resultString"));
        if (resultCode == 104222) {//邮箱未注册
            if (fragment.handler != null) {
                fragment.handler.sendEmptyMessage(162);
            }
        } else {//邮箱已注册或其他错误
            Message msg = Message.obtain();
            msg.what = 161;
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
