/*
 * Click handler for one button of the dialog that ResultHandler2 shows when the SMS request
 * returns code 103103. It returns the unprefixed typed input as the "email" extra with result 1002
 * and finishes the activity.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class PhoneNotExistClickListener implements View.OnClickListener{

    private FindPwdCheckFragment2 fragment;

    PhoneNotExistClickListener(FindPwdCheckFragment2 fragment) {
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
