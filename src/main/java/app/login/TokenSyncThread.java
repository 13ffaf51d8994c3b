/*
 * Background thread that parses a login token through the fragment's tokenProcess and finishes the
 * login flow. It holds the LoginFragment weakly and stops if the fragment or its activity is gone
 * or finishing. A missing tokenProcess sends 161 so LoginFragmentHandler clears the loading UI. If
 * parsing reports success, it saves the typed account to history, sends 161, runs afterLogin and
 * finishes the activity. If parsing reports failure, it sends a message with the error text for
 * the handler to show.
 */
package app.login;

import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class TokenSyncThread extends Thread {

    private WeakReference<LoginFragment> fragmentRef;

    private String token;

    public TokenSyncThread(LoginFragment fragment, String token) {
        fragmentRef = new WeakReference<LoginFragment>(fragment);
        this.token = token;
    }

    @Override
    public void run() {
        LoginFragment loginFragment = fragmentRef.get();
        if (loginFragment == null || loginFragment.getActivity() == null || loginFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("LoginFragment", "is null or finish");
            return;
        }
        // Without a tokenProcess nothing can be parsed, so only the loading UI is cleared.
        if (loginFragment.tokenProcess == null) {
            SsoLog.errorTagged("LoginFragment", "mTokenProcess is null");
            if (loginFragment.messageHandler != null) {
                loginFragment.messageHandler.sendEmptyMessage(161);
            }
            return;
        }
        JSONObject o = loginFragment.tokenProcess.parseToken(token);
        // A null parse result still sends 161 so the progress is cleared, then returns.
        if (o == null) {
            if (loginFragment.messageHandler != null) {
                loginFragment.messageHandler.sendEmptyMessage(161);
            }
            return;
        } else {
            SsoLog.debugTagged("LoginFragment handle SyncResult ", o.toString());
            boolean result = o.optBoolean("result");
            String message = o.optString("errorString");
            // Success is read from the boolean "result" field, and a missing field counts as
            // false.
            if (result) {
                // 记录历史用户信息
                if (!TextUtils.isEmpty(loginFragment.inputAccount)) {
                    // Only a non-empty inputAccount is saved to history.
                    SsoManager.saveHistoryUser(loginFragment.context, loginFragment.inputAccount);
                }

                if (loginFragment.messageHandler != null) {
                    // 161 is sent before afterLogin and finish so that the loading UI is cleared
                    // first.
                    loginFragment.messageHandler.sendEmptyMessage(161);
                }
                // 登录后逻辑
                loginFragment.tokenProcess.afterLogin(o);
                // 关闭当前activity
                loginFragment.getActivity().finish();
            } else {
                // what is left at 0, which LoginFragmentHandler treats as its default case,
                // showing msg.obj in the tip popup.
                Message msg = Message.obtain();

                // Uses the server's errorString, or the generic login-failed text when that string
                // is empty.
                if (!TextUtils.isEmpty(message)) {
                    msg.obj = message;
                } else {
                    msg.obj = SsoManager.getStringByName(loginFragment.context, "migu_sso_str_login_failed");
                }

                if (loginFragment.messageHandler != null) {
                    loginFragment.messageHandler.sendMessage(msg);
                }
                // afterLogin also receives the failed parse result, but the activity stays open so
                // the user can retry.
                loginFragment.tokenProcess.afterLogin(o);
            }
        }
    }
}
