/*
 * Keeps AccountVerifyFragment's next button in step with its code field. After each edit it
 * records in hasValidCode whether any text is present and enables the button only then, so
 * clearing the field, as onActivityResult does, disables it again.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ButtonStateWatcher implements TextWatcher {
    private AccountVerifyFragment fragment;

    ButtonStateWatcher(AccountVerifyFragment accountVerifyFragment) {
        this.fragment = accountVerifyFragment;
    }

    public final void afterTextChanged(Editable s) {
        this.fragment.hasValidCode = !TextUtils.isEmpty(s.toString());
        if (this.fragment.hasValidCode) {
            this.fragment.nextButton.setEnabled(true);
        } else {
            this.fragment.nextButton.setEnabled(false);
        }

    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
