/*
 * Shows an alert dialog with a custom layout that holds a message and two image buttons, sized to
 * 72% of the device width, which cannot be closed by touching outside it. The constructor creates
 * and shows the dialog at once, and the view fields are filled in show(). The setters therefore
 * act on live views. Both buttons start with a listener that only closes the dialog. setLeftButton
 * and setRightButton replace that listener and hide the other button unless a listener was already
 * given for it.
 */
package com.cmcc.valrerex.player.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class OverseasDialog {

    private Context mContext;

    private AlertDialog mAlertDialog;

    private TextView mMessageText;
    private ImageView mLeftButton;
    private ImageView mRightButton;
    private View.OnClickListener mLeftListener;
    /**
     * Only checked for null, to decide whether the right button stays visible when the left one is
     * set.
     */
    private View.OnClickListener mRightListenr;

    /**
     * Attached to both buttons in show(), so a button just reports the click and closes until a
     * caller supplies its own listener; a caller's listener replaces this one and must close the
     * dialog itself.
     */
    private View.OnClickListener mDefaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            dismiss();
        }
    };

    public OverseasDialog(Context context) {

        this.mContext = context;
        mAlertDialog = new AlertDialog.Builder(context).create();
        // Must run here, because the views are looked up only after the content view is set in
        // show(); before that, setMessage and the button setters find null fields and do nothing.
        show();
    }

    protected void show() {
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            // Set after show() so the layout the dialog installs when first shown does not replace
            // this one.
            window.setContentView(R.layout.overseas_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            // Truncates to whole pixels, e.g. a 1080 px wide device gives 777.6, so 777.
            params.width = (int) (DeviceUtil.getDeviceWidth() * 0.72);
            window.setAttributes(params);

            mMessageText = (TextView) mAlertDialog.findViewById(R.id.tv_msg);
            mLeftButton = (ImageView) mAlertDialog.findViewById(R.id.btn_left);
            mRightButton = (ImageView) mAlertDialog.findViewById(R.id.btn_right);
            if (mLeftButton != null) {
                mLeftButton.setOnClickListener(mDefaultListener);
            }
            if (mRightButton != null) {
                mRightButton.setOnClickListener(mDefaultListener);
            }
        }
    }

    /**
     * Listeners are cleared before closing so the buttons no longer hold the caller's listeners.
     */
    public void dismiss() {
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(null);
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(null);
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * Joins the parts with newlines, e.g. ("a", "b") gives "a\nb"; with no arguments the text
     * becomes empty, and a null part is appended as "null".
     */
    public void setMessage(String... messages) {

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < messages.length; ++i) {
            if (i == 0) {
                builder.append(messages[i]);
            } else {
                builder.append("\n").append(messages[i]);
            }
        }

        if (mMessageText != null) {
            mMessageText.setText(builder.toString());
        }
    }

    /**
     * A null listener keeps the current one (the default close listener) but still shows the
     * button; the right button stays visible only if setRightButton got a non-null listener
     * earlier, so calling only this gives a one-button dialog.
     */
    public void setLeftButton(View.OnClickListener listener) {
        this.mLeftListener = listener;
        if (mLeftButton != null) {
            if (listener != null) {
                mLeftButton.setOnClickListener(listener);
            }
            mLeftButton.setVisibility(View.VISIBLE);
        }
        if (mRightButton != null){
            if (mRightListenr != null){
                mRightButton.setVisibility(View.VISIBLE);
            }else{
                mRightButton.setVisibility(View.GONE);
            }
        }
    }
    public void setRightButton(View.OnClickListener listener) {
        this.mRightListenr = listener;
        if (mRightButton != null) {
            if (listener != null) {
                mRightButton.setOnClickListener(listener);
            }
            mRightButton.setVisibility(View.VISIBLE);
        }
        if (mLeftButton != null){
            if (mLeftListener != null){
                mLeftButton.setVisibility(View.VISIBLE);
            }else{
                mLeftButton.setVisibility(View.GONE);
            }
        }
    }
}
