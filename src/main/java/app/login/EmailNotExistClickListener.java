/*
 * Click handler for one button of the dialog that FindPwdCheckFragment2 shows for an unknown email
 * account. It returns the typed address to the calling activity as the "email" extra with result
 * code 1002, then closes that activity.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class EmailNotExistClickListener implements View.OnClickListener{

    private FindPwdCheckFragment2 fragment;

    EmailNotExistClickListener(FindPwdCheckFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        Intent intent = new Intent();
        intent.putExtra("email", fragment.resultEmail);
        fragment.getActivity().setResult(1002, intent);
        fragment.getActivity().finish();
    }
};
