/*
 * A dialog that takes typed text, adds a fixed prefix and hands the result to
 * LoginUtil.checkToken, then closes. Cancel only closes the dialog. isMobileNumber is a separate
 * pattern check on a string.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberLoginDialog extends Dialog {

    private View mView;
    private EditText mEditPhoneNumber;
    private TextView mOk, mCancel;
    private Context mContext;

    public MemberLoginDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public MemberLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is built in onCreate, so the views exist only once the dialog has been
        // created on its first show.
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){

        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_member_login , null);
        setContentView(mView);

        mEditPhoneNumber = (EditText) mView.findViewById(R.id.edit_phone_number);
        mOk = (TextView) mView.findViewById(R.id.ok);
        mCancel = (TextView) mView.findViewById(R.id.cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UEMAgent.onClick(view);
                // Leading and trailing spaces are removed before the text is sent.
                String iccid = mEditPhoneNumber.getText().toString().trim();
                LoginUtil loginUtil = new LoginUtil(view.getContext());
                // A new LoginUtil is built from the clicked view's context on every press, and
                // false is passed as the second argument.
                loginUtil.checkToken("migupreview#"+iccid, false);
                // The dialog closes as soon as checkToken returns.
                dismiss();
            }
        });

    }


    public boolean isMobileNumber(String num){

        boolean isValid = false;

        // Null or empty input returns false without running the pattern.
        if(!TextUtils.isEmpty(num)){
            // The whole string must be 11 digits starting with 1, with the second and third digits
            // limited to the listed pairs; for example, 13 followed by nine more digits passes.
            String expression = "^[1](([3|5|8][\\d])|([4][5,6,7,8,9])|([6][5,6])|([7][3,4,5,6,7,8])|([9][8,9]))[\\d]{8}$";
            Pattern p = Pattern.compile(expression);
            Matcher m = p.matcher(num);
            if(m.matches()){
                isValid = true;
            }
        }

        return isValid;
    }
}
