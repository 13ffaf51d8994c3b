/*
 * Receives the verification results posted by AccountVerifyTokenListener and applies them to the
 * fragment that made the request. It holds the fragment weakly and drops the message with a log
 * line once the fragment is gone or its activity is finishing. A success either returns the email
 * to the calling activity or reports it through the SDK listener, depending on verifyType; a
 * failure shows a tip.
 */
package app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountVerifyHandler extends Handler {
    private WeakReference<AccountVerifyFragment> fragmentRef;

    public AccountVerifyHandler(AccountVerifyFragment accountVerifyFragment) {
        // Held weakly so that queued messages do not keep a destroyed fragment reachable.
        this.fragmentRef = new WeakReference(accountVerifyFragment);
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        AccountVerifyFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // The spinner is hidden before the switch, so every delivered message ends the loading
            // state, including codes that match no case.
            fragment.hideProgress();
            JSONObject jsonObject;
            Intent intent;
            // 19 reports a successful verification, 20 a failed one
            switch (msg.what) {
                case 19:
                    // Types 161 and 162 return the address as activity result 1001. Any other
                    // type, such as 163, finishes and passes the listener result code 102000 with
                    // the current email, which may be the changed one.
                    if (fragment.verifyType != 161 && fragment.verifyType != 162) {
                        fragment.getActivity().finish();
                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("resultCode", 102000);
                            jsonObject.put("email", fragment.email);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }

                        if (fragment.accountVerifyListener != null) {
                            fragment.accountVerifyListener.onAccountVerifyCallBack(jsonObject);
                        }
                    } else {
                        intent = new Intent();
                        intent.putExtra("email", fragment.email);
                        fragment.getActivity().setResult(1001, intent);
                        fragment.getActivity().finish();
                    }
                    break;
                case 20:
                    // arg1 holds the server code; when there was no reply it is 0, since the
                    // failure message sets only obj.
                    fragment.showTips(SsoManager.getResultMessage(fragment.context, msg.arg1));
                    return;
            }
        } else {
            SsoLog.errorTagged("AccountVerifyFragment", "is null or finish...");
        }

    }
}
