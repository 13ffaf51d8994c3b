/*
 * Wraps an AlertDialog that is shown as soon as it is built, then swaps in a custom layout with a
 * title, a message and two text buttons for callers to fill. Both buttons start with a listener
 * that only closes the dialog. setLeftButton and setRightButton can replace that listener, and
 * dismiss() detaches the listeners before closing.
 */
package com.cmcc.valrerex.player.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class WCAppleDialog {
    private AlertDialog mAlertDialog;
    private Context mContext;

    private TextView mTxTitle;
    private TextView mMessageText;
    private TextView mLeftButton, mRightButton;

    public WCAppleDialog(Context context) {
        this.mContext = context;
        mAlertDialog = new AlertDialog.Builder(context).create();
        // The dialog is already visible when the constructor returns, so every setter changes
        // views that are on screen.
        show();

    }

    /**
     * The layout is set on the window only after show(), and the views are looked up only after
     * that, because findViewById searches the content the window holds. An id missing from the
     * layout leaves its field null, and the matching setter then does nothing.
     */
    protected void show() {
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setContentView(R.layout.wc_apple_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 72% of the device width, truncated: 1080 gives 777.6, which is cast to
            // 777.
            params.width = (int) (DeviceUtil.getDeviceWidth() * 0.72);
            window.setAttributes(params);

            mMessageText = (TextView) mAlertDialog.findViewById(R.id.tv_msg);
            mLeftButton = (TextView) mAlertDialog.findViewById(R.id.btn_left);
            mRightButton = (TextView) mAlertDialog.findViewById(R.id.btn_right);
            mTxTitle = (TextView) mAlertDialog.findViewById(R.id.tx_title);
            if (mLeftButton != null) {
                mLeftButton.setOnClickListener(mDefaultListener);
            }
            if (mRightButton != null) {
                mRightButton.setOnClickListener(mDefaultListener);
            }
        }
    }

    /**
     * This is the default listener for both buttons: it passes the view to UEMAgent.onClick and
     * then closes the dialog.
     */
    private View.OnClickListener mDefaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            dismiss();
        }
    };

    public void dismiss() {
        if (mLeftButton != null)
            mLeftButton.setOnClickListener(null);
        if (mRightButton != null)
            mRightButton.setOnClickListener(null);
        if (mAlertDialog != null)
            mAlertDialog.dismiss();
    }

    public boolean isShowing() {
        return mAlertDialog == null ? false : mAlertDialog.isShowing();
    }

    /**
     * Joins the parts with newlines, with no trailing newline: ("a", "b") gives "a\nb". Calling it
     * with no arguments sets an empty string.
     */
    public void setMessage(String... message) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < message.length; i++) {
            if (i == 0) {
                stringBuilder.append(message[i]);
            } else {
                stringBuilder.append("\n");
                stringBuilder.append(message[i]);
            }
        }

        if (mMessageText != null) {
            mMessageText.setText(stringBuilder.toString());
        }
    }

    /**
     * A null listener keeps the current one, by default the one that closes the dialog. A non-null
     * listener replaces it, so the button stops closing the dialog unless that listener calls
     * dismiss().
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        if (mLeftButton != null) {
            mLeftButton.setText(text);
            if (listener != null) {
                mLeftButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Follows the same listener rules as setLeftButton.
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        if (mRightButton != null) {
            mRightButton.setText(text);
            if (listener != null) {
                mRightButton.setOnClickListener(listener);
            }
        }
    }

    public void setTitleNotNotDisplay(){
        if (mTxTitle != null) {
            // GONE removes the title from the layout, so its space collapses.
            mTxTitle.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonNotDisplay(){
        if (mLeftButton != null) {
            mLeftButton.setVisibility(View.GONE);
        }
    }
}
