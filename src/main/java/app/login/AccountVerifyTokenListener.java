/*
 * Callback for activeEmail and changeEmail that turns the JSON reply into a 19 or 20 message on
 * the fragment's verifyHandler. The fragment is held weakly, and the reply is dropped with a log
 * line if the fragment is gone or its activity is finishing. Because the listener only posts a
 * message, all UI changes happen in AccountVerifyHandler.
 */
package app.login;

import android.os.Message;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class AccountVerifyTokenListener implements TokenListener {
    private WeakReference<AccountVerifyFragment> fragmentRef = null;

    public AccountVerifyTokenListener(AccountVerifyFragment accountVerifyFragment) {
        this.fragmentRef = new WeakReference(accountVerifyFragment);
    }

    public final void onGetTokenComplete(JSONObject jsonObject) {
        AccountVerifyFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // With no response, the message is sent as a failure (what 20) with the failure text
            // in obj.
            if (jsonObject == null) {
                Message msg = Message.obtain();
                msg.what = 20;
                msg.obj = SsoManager.getStringByName(fragment.getActivity(), "migu_sso_str_account_check_fail");
                // A null handler means no message is posted for this reply.
                if (fragment.verifyHandler != null) {
                    fragment.verifyHandler.sendMessage(msg);
                }

            } else {
                SsoLog.debugTagged("AccountVerifyFragment", "resultCode : " + jsonObject.optInt("resultCode", -1));
                // A missing resultCode reads as -1 and so counts as failure. Example: an empty
                // object posts 20 with arg1 -1, and resultCode 104256 posts 19.
                int resultCode = jsonObject.optInt("resultCode", -1);
                // 104256 is handled like success
                if (resultCode != 102000 && resultCode != 104256) {
                    Message msg = Message.obtain();
                    msg.what = 20;
                    msg.arg1 = resultCode;
                    // obj keeps the server text, but AccountVerifyHandler builds its tip from
                    // arg1.
                    msg.obj = jsonObject.optString("resultString");
                    if (fragment.verifyHandler != null) {
                        fragment.verifyHandler.sendMessage(msg);
                    }

                } else {
                    Message msg = Message.obtain();
                    msg.what = 19;
                    if (fragment.verifyHandler != null) {
                        fragment.verifyHandler.sendMessage(msg);
                    }
                }
            }
        } else {
            SsoLog.errorTagged("AccountVerifyFragment", "is null or finish...");
        }

    }
}
