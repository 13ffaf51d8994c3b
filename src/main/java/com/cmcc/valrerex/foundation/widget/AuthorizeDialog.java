/*
 * Shows a fixed-size, non-cancelable dialog that offers to open the system settings screen or to
 * close. The constructor inflates the layout and builds the AlertDialog once. show() redisplays
 * that same dialog and sizes both its window and the root layout from the screen width, and
 * onClick handles the two buttons.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

public class AuthorizeDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mGoSetting;
    private ImageView mAuthorizeCancle;
    private LinearLayout layout_2;
    private AlertDialog mAlertDialog;
    private View mRootView;

    /**
     * initView runs here, so show and onClick can rely on the views and the dialog being set.
     */
    public AuthorizeDialog(Context context) {
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_authorize, null);
        layout_2 = mRootView.findViewById(R.id.rl_authorize);
        mAuthorizeCancle = mRootView.findViewById(R.id.authorize_cancle);
        mGoSetting = mRootView.findViewById(R.id.go_setting);
        mAuthorizeCancle.setOnClickListener(this);
        mGoSetting.setOnClickListener(this);
        mAlertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(mRootView).create();
    }

    public void show() {
        if (mAlertDialog != null) {
            // If the dialog is already visible it is dismissed and shown again, so the sizing
            // below is reapplied.
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //宽高按 528:467 比例随屏幕宽度缩放
            int width = DeviceUtil.getScreenWidth() * 528 / 720;
            // On a 1080-pixel-wide screen the width is 1080*528/720 = 792, and the height is
            // 792*467/528 = 700 after integer division.
            int height = width * 467 / 528;

            lp.gravity = Gravity.CENTER;
            lp.width = width;
            lp.height = height;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);

            // The root layout is given the same width and height as the window.
            ViewGroup.LayoutParams layoutParams = layout_2.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layout_2.setGravity(Gravity.CENTER);
            layout_2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.authorize_cancle) {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        } else if (i == R.id.go_setting) {
            // Opens the general system settings screen; this branch does not dismiss the dialog.
            Intent intent = new Intent("android.settings.SETTINGS");
            mContext.startActivity(intent);
        }
    }
}
