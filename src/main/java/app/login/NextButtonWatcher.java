/*
 * Enables the owning FindPwdCheckFragment's next button only while the watched field has text.
 * After every edit it records that state in owner.hasEmail; the before-change and on-change
 * callbacks do nothing.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 监听文本框，控制下一步按钮是否可用
 */
final class NextButtonWatcher implements TextWatcher {

    private FindPwdCheckFragment owner;

    NextButtonWatcher(FindPwdCheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null and zero-length text both count as empty.
        owner.hasEmail = !TextUtils.isEmpty(s.toString());

        if (owner.hasEmail) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
