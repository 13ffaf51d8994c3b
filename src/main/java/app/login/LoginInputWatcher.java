/*
 * Keeps the login button in step with the account field. After each edit it stores whether the
 * field has text in hasInput and enables the button only when passwordFilled is also true.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginInputWatcher implements TextWatcher {
    private LoginFragment loginFragment;

    LoginInputWatcher(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        loginFragment.hasInput = !TextUtils.isEmpty(s.toString());

        if (loginFragment.hasInput && loginFragment.passwordFilled) {
            loginFragment.loginButton.setEnabled(true);
        } else {
            loginFragment.loginButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
