/*
 * Handler that turns login result messages into UI. It holds the LoginFragment weakly and drops
 * any message once the fragment or its activity is gone or finishing. For every message that gets
 * past that check, it clears the loading indicator and progress dialog, then chooses the UI by
 * msg.what. Codes 103507, 103508 and 103509 build a RetryDialog, store it in accountHelper and
 * show msg.obj in it. Code 161 only logs, and any other code shows msg.obj in the fragment's tip
 * popup under the title bar.
 */
package app.login;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Login handler
 *
 */
final class LoginFragmentHandler extends Handler {

    /**
     * The reference is weak so that a queued message does not keep a destroyed fragment reachable.
     */
    private WeakReference<LoginFragment> fragmentRef;

    public LoginFragmentHandler(LoginFragment fragment) {
        fragmentRef = new WeakReference<LoginFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginFragment loginFragment = fragmentRef.get();
        if (loginFragment == null || loginFragment.getActivity() == null
                || loginFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("LoginFragment", "is null or finish...");
            return;
        }
        // Loading UI is cleared before the switch, so even code 161 and unknown codes end any
        // progress that is showing.
        loginFragment.hideLoading();
        LoginFragment.dismissProgressDialog(loginFragment);
        try {
            switch (msg.what) {
                case 103507:
                    loginFragment.accountHelper = new RetryDialog(loginFragment.context,
                            SsoManager.getStringByName(loginFragment.context, "migu_sso_str_forget_pwd"),
                            SsoManager.getStringByName(loginFragment.context, "migu_sso_str_text_ok"),
                            true,
                            new LoginClickListener(loginFragment),
                            new ClickSinkListener());
                    loginFragment.accountHelper.show();
                    loginFragment.accountHelper.setMessage(String.valueOf(msg.obj));

                    break;
                // These two codes share one dialog. It differs from the 103507 dialog only in its
                // second label, which reads try-again text instead of ok. Both dialogs pair a
                // find-password listener with a listener that only records the click.
                case 103508:
                case 103509:
                    loginFragment.accountHelper = new RetryDialog(loginFragment.context,
                            SsoManager.getStringByName(loginFragment.context, "migu_sso_str_forget_pwd"),
                            SsoManager.getStringByName(loginFragment.context, "migu_sso_str_try_again"),
                            true,
                            new RetryClickListener3(loginFragment),
                            new RetryClickSinkListener());
                    loginFragment.accountHelper.show();
                    loginFragment.accountHelper.setMessage(String.valueOf(msg.obj));
                    break;
                case 161:
                    SsoLog.info("dismiss progressbar");
                    break;
                default:
                    loginFragment.tipView.show(loginFragment.titleBar, true, String.valueOf(msg.obj));
                    break;
            }
        } catch (Exception e) {
            // An exception thrown while building or showing the dialogs is logged and swallowed,
            // so the handler goes on serving later messages.
            SsoLog.errorTagged("LoginFragment", e.getLocalizedMessage(), e);
        }

    }
}
