/*
 * Click listener for one action of the dialog built for codes 103508 and 103509. It records the
 * click with UEMAgent and then opens the find-password flow on the held LoginFragment.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class RetryClickListener3 implements View.OnClickListener {

    private LoginFragment loginFragment;

    RetryClickListener3(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        loginFragment.openFindPassword();
    }
}
