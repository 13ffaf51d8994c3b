/*
 * Shows a login prompt with an action that starts the SDK login flow and a close button. onCreate
 * inflates the layout and wires both click handlers, and each handler records the tap with
 * UEMAgent before acting.
 */
package com.cmcc.valrerex.foundation.marking;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * @Description :宝箱礼品登陆弹框
 */

public class PocketLoginDialog extends Dialog {

    private TextView tvAction;
    private ImageView ivLoginClose;
    private Context mContext;

    public PocketLoginDialog(@NonNull Context context) {
        super(context, R.style.DialogTransparent);
        // The dialog's context is kept so that the login flow is started from it rather than from
        // the application.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_tip);
        initView();
    }

    private void initView() {
        tvAction = (TextView) findViewById(R.id.tv_action);
        ivLoginClose = (ImageView) findViewById(R.id.iv_login_tip_close);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // LoginUtil is built on the application context, but startSDKLogin gets the
                // dialog's context. Login is started before the dialog dismisses.
                new LoginUtil(ApplicationContext.application).startSDKLogin(mContext);
                dismiss();
            }
        });
        ivLoginClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dismiss();
            }
        });
    }


}
