/*
 * Mirrors NicknameWatcher for the password field: it updates passwordFilled and recomputes the
 * sign-up button from both flags, so the button follows whichever field changed last.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 密码输入框变化监听器
 */

final class PasswordWatcher2 implements TextWatcher {
    private RegisterFragment fragment;

    PasswordWatcher2(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only emptiness is tested here; the 6 to 16 length rule and the character rules are
        // checked in RegisterFragment.onClick.
        fragment.passwordFilled = !TextUtils.isEmpty((s.toString()));
        if (fragment.nicknameFilled && fragment.passwordFilled) {
            fragment.loginButton.setEnabled(true);
        } else {
            fragment.loginButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
