/*
 * Text watcher that keeps the login button's enabled state in step with the watched field. After
 * each edit it stores whether the text is non-empty in the fragment's passwordFilled, then enables
 * loginButton only when hasInput is also set.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginButtonWatcher implements TextWatcher {

    private LoginFragment loginFragment;

    LoginButtonWatcher(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginFragment.passwordFilled = !TextUtils.isEmpty(s.toString()) ? true : false;
        // Both flags must be true. For example, if hasInput is true but the watched text is
        // erased, passwordFilled becomes false and the button is disabled.
        if (loginFragment.hasInput && loginFragment.passwordFilled) {
            loginFragment.loginButton.setEnabled(true);
        } else {
            loginFragment.loginButton.setEnabled(false);
        }
    }
}
