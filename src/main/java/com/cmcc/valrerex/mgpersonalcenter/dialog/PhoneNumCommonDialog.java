/*
 * A two-option dialog that passes the chosen option to a PhoneNumBindListen, as phoneNumLogin or
 * changePhoneNum. It cannot be cancelled by touching outside it. Neither option dismisses the
 * dialog here, so closing it is up to the listener.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PhoneNumCommonDialog extends Dialog implements View.OnClickListener{

    /**
     * Public and settable at any time. It is read when a click arrives, and with a null listener
     * both options do nothing beyond the UEMAgent report.
     */
    public PhoneNumBindListen mPhoneNumBindListen;
    public PhoneNumCommonDialog(@NonNull Context context) {
        super(context);
    }

    public PhoneNumCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhoneNumCommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Passes cancelable and a cancel listener to Dialog, but onCreate still turns off
        // cancelling by an outside touch.
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_num_register);
        setCanceledOnTouchOutside(false);
        // init looks up the options in the layout just set, so it must come after setContentView.
        init();
    }

    public void init(){
        TextView tvPhoneNumLogin = (TextView) findViewById(R.id.tv_phone_number_login);
        TextView tvChangeNum = (TextView) findViewById(R.id.tv_change_number);
        tvPhoneNumLogin.setOnClickListener(this);
        tvChangeNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int i = view.getId();
        if (i == R.id.tv_phone_number_login) {
            if (mPhoneNumBindListen != null) {
                mPhoneNumBindListen.phoneNumLogin();
            }
        }else if (i == R.id.tv_change_number) {
            if (mPhoneNumBindListen != null) {
                mPhoneNumBindListen.changePhoneNum();
            }
        }
    }

    public interface PhoneNumBindListen {
        void phoneNumLogin();
        void changePhoneNum();
    }
    public void setmPhoneNumBindListen(PhoneNumBindListen mPhoneNumBindListen) {
        this.mPhoneNumBindListen = mPhoneNumBindListen;
    }
}
