/*
 * Keeps RegisterFragment.nicknameFilled current and enables the sign-up button only while both
 * nickname and password hold text; PasswordWatcher2 applies the same rule from the other field.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 昵称输入改变监听器
 */

final class NicknameWatcher implements TextWatcher {
    private RegisterFragment fragment;

    NicknameWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Whitespace counts as filled here; onClick trims the nickname and rejects a blank one
        // later.
        fragment.nicknameFilled = !TextUtils.isEmpty(s.toString());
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
