/*
 * Callback for a third-party login token request. It holds the LoginFragment weakly and stops if
 * the fragment or its activity is gone or finishing. Otherwise it lets
 * LoginFragment.handleTokenResult process the result, then reports a login event and an auth-info
 * change. The login type string chooses the reported types: GOOGLE and FACEBOOK map to their own
 * LoginType with THIRD_ACCOUNT. Any other string, including the TWITTER passed by
 * TwitterLoginCallback, falls back to EMAIL for both.
 */
package app.login;

import android.text.TextUtils;

import com.zendarel.uem.statistics.other.AuthAgent;
import com.zendarel.uem.statistics.other.ULoginType;
import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ThirdPartyTokenListener implements TokenListener {

    /**
     * Weak so that a late network reply does not keep a closed fragment reachable.
     */
    private WeakReference<LoginFragment> fragmentRef = null;

    private String loginType;

    public ThirdPartyTokenListener(LoginFragment fragment, String loginType) {
        fragmentRef = new WeakReference<LoginFragment>(fragment);
        this.loginType = loginType;
    }

    @Override
    public void onGetTokenComplete(JSONObject result) {
        LoginFragment loginFragment = fragmentRef.get();
        if (loginFragment == null || loginFragment.getActivity() == null || loginFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("LoginFragment", "is null or finish...");
            return;
        }
        LoginFragment.handleTokenResult(loginFragment, loginFragment.context, result, loginType);
        // accountEmail is read after handleTokenResult has run. When it is empty, the
        // result's "username" field is used instead.
        String userId = loginFragment.accountEmail;
        if (TextUtils.isEmpty(userId)) {
            userId = result.optString("username");
        }
        LoginType loginType;
        ULoginType uLoginType;
        // The comparison is exact and case-sensitive, so for example "google" falls through to
        // EMAIL.
        if ("GOOGLE".equals(this.loginType)) {
            loginType = LoginType.GOOGLE;
            uLoginType = ULoginType.THIRD_ACCOUNT;
        } else if ("FACEBOOK".equals(this.loginType)) {
            loginType = LoginType.FACEBOOK;
            uLoginType = ULoginType.THIRD_ACCOUNT;
        } else {
            loginType = LoginType.EMAIL;
            uLoginType = ULoginType.EMAIL;
        }
        // Both reports use the same userId resolved above.
        SsoManager.reportLoginEvent(loginFragment.getActivity(),
                userId,
                loginType, result);

        // The application context is passed rather than the activity itself.
        AuthAgent.authInfoChange(loginFragment.getActivity().getApplicationContext(),
                userId,
                uLoginType,
                "MGUnionAuthInterSDK-AndriodV3.1.0");
    }
}
