/*
 * Counterpart of PasswordWatcher for the code field. Each edit records on the fragment whether the
 * code is non-empty, and enables submit only if the password flag is also set.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**监听验证码的输入
 * 当验证码与密码都不为空时，设置按钮可用
 *  {@link PhoneResetPasswordFragment}
 * */
final class ValidCodeWatcher implements TextWatcher {
    private PhoneResetPasswordFragment fragment;

    ValidCodeWatcher(PhoneResetPasswordFragment phoneResetPasswordFragment) {
        this.fragment = phoneResetPasswordFragment;
    }

    public final void afterTextChanged(Editable editable) {
        // Both flags start false, so the button stays disabled until each field has been edited to
        // hold text.
        this.fragment.hasValidCode = !TextUtils.isEmpty(editable.toString());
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
