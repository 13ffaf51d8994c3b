/*
 * Confirm action of the skip dialog in AccountVerifyFragment. It returns the original address to
 * the calling activity and finishes, with a result code chosen by verifyType.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class SkipClickListener implements View.OnClickListener {
    private AccountVerifyFragment fragment;

    SkipClickListener(AccountVerifyFragment accountVerifyFragment) {
        this.fragment = accountVerifyFragment;
    }

    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // Type 161 uses 1001, the same code a successful verification returns; type 162 uses 1003;
        // any other type does nothing.
        if (this.fragment.verifyType == 161) {
            Intent skipIntent = new Intent();
            skipIntent.putExtra("email", this.fragment.originalEmail);
            this.fragment.getActivity().setResult(1001, skipIntent);
            this.fragment.getActivity().finish();
        } else {
            Intent skipIntent;
            if (this.fragment.verifyType == 162) {
                skipIntent = new Intent();
                skipIntent.putExtra("email", this.fragment.originalEmail);
                this.fragment.getActivity().setResult(1003, skipIntent);
                this.fragment.getActivity().finish();
            }
        }

    }
}
