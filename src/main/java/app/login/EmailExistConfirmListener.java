/*
 * Confirm action of the email-exists dialog. It finishes the activity with result code 1003 and
 * returns the text the user typed, the fragment's msisdn, under the "email" extra.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class EmailExistConfirmListener implements View.OnClickListener {
    private RegisterCheckFragment fragment;

    EmailExistConfirmListener(RegisterCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        Intent intent = new Intent();
        intent.putExtra("email", fragment.msisdn);
        fragment.getActivity().setResult(1003, intent);
        fragment.getActivity().finish();
    }
}
