/*
 * Callback for getEmailValidCode requests from both password fragments. It broadcasts each reply
 * as event "4" and posts a 17 or 18 message to the fragment's shared handler. On success it stores
 * the returned session id on the fragment, and later submissions send it back. isResend decides
 * whether a successful request is announced with 18 or left silent; email is used only when there
 * is no reply.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class LoginTokenListener implements TokenListener {
    /**
     * Weak so that a pending network callback does not hold a closed fragment.
     */
    private WeakReference<PassWordBaseFragment> fragmentRef = null;
    private String email;
    private boolean isResend = true;

    public LoginTokenListener(PassWordBaseFragment passWordBaseFragment, boolean isResend, String email) {
        this.fragmentRef = new WeakReference(passWordBaseFragment);
        this.isResend = isResend;
        this.email = email;
    }

    public final void onGetTokenComplete(JSONObject object) {
        PassWordBaseFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // With no response, the message is sent as a failure (what 17). The broadcast then
            // uses the given email and result code 1.
            if (object == null) {
                Message iconrefresh = Message.obtain();
                iconrefresh.what = 17;
                String text = SsoManager.getStringByName(fragment.getActivity(), "migu_sso_str_login_failed");
                iconrefresh.obj = text;
                if (fragment.handler != null) {
                    fragment.handler.sendMessage(iconrefresh);
                }

                PassWordBaseFragment.sendEventBroadcast(fragment.context, "4", this.email, 1, text);
            } else {
                SsoLog.debugTagged("PassWordBaseFragment", "resultCode : " + object.optInt("resultCode", -1));
                int i = object.optInt("resultCode", -1);
                // The broadcast goes out before the code check, so receivers see failures as well
                // as successes, with the username the server returned.
                PassWordBaseFragment.sendEventBroadcast(fragment.context, "4", object.optString("username"), i, object.optString("resultString"));
                // 18 reports a received session id, 17 a failure
                Message refresh;
                if (i == 102000) {
                    // A missing sessionid yields null and replaces any earlier session id.
                    fragment.sessionId = object.optString("sessionid", null);
                    if (!TextUtils.isEmpty(fragment.sessionId)) {
                        refresh = Message.obtain();
                        refresh.what = 18;
                        // With isResend false the message is built but not posted, so the first
                        // request in AccountVerifyFragment stays silent on success.
                        if (this.isResend && fragment.handler != null) {
                            fragment.handler.sendMessage(refresh);
                            return;
                        }
                    } else {
                        // An empty session id counts as failure; arg1 stays 0 because only what is
                        // set.
                        refresh = Message.obtain();
                        refresh.what = 17;
                        if (fragment.handler != null) {
                            fragment.handler.sendMessage(refresh);
                        }
                    }
                } else {
                    refresh = Message.obtain();
                    refresh.what = 17;
                    // arg1 carries the server code, which both fragments turn into tip text.
                    refresh.arg1 = i;
                    refresh.obj = SsoManager.getResultMessage(fragment.context, i);
                    if (fragment.handler != null) {
                        fragment.handler.sendMessage(refresh);
                    }
                }
            }
        } else {
            SsoLog.errorTagged("PassWordBaseFragment", "is null or finish...");
        }

    }
}
