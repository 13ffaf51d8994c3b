/*
 * Click listener that records the click with UEMAgent and then opens the find-password flow on the
 * held LoginFragment. LoginFragmentHandler attaches it to the dialog built for code 103507.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class LoginClickListener implements View.OnClickListener {

    private LoginFragment loginFragment;

    LoginClickListener(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        loginFragment.openFindPassword();
    }
}
