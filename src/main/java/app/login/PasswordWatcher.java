/*
 * Keeps the reset form's submit button enabled only while both inputs hold text. Each password
 * edit records on the fragment whether the password is now non-empty, then pairs that with the
 * code flag kept by ValidCodeWatcher.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**监听密码的输入
 * 当验证码与密码都不为空时，设置按钮可用
 * {@link PhoneResetPasswordFragment}*/
final class PasswordWatcher implements TextWatcher {
    private PhoneResetPasswordFragment fragment;

    PasswordWatcher(PhoneResetPasswordFragment phoneResetPasswordFragment) {
        this.fragment = phoneResetPasswordFragment;
    }

    public final void afterTextChanged(Editable editable) {
        // Only emptiness matters here; length and character rules are checked on the submit click.
        this.fragment.hasPassword = !TextUtils.isEmpty(editable.toString());
        if (this.fragment.hasValidCode && this.fragment.hasPassword) {
            this.fragment.submitButton.setEnabled(true);
        } else {
            this.fragment.submitButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
