/*
 * Wraps an AlertDialog with a custom layout, sized to 72% of the device width, and shows it as
 * soon as it is constructed. Because the window content exists only after showing, the message and
 * button setters work only after construction has run show. Both buttons start with a listener
 * that dismisses the dialog, and callers may replace it. dismiss clears both listeners, so buttons
 * of a reused dialog do nothing until new listeners are set.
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

public class AppleDialog {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private TextView mMessageText;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View seperator;


    public AppleDialog(Context context) {
        this.mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        // Showing here is what makes the views exist for the setters called afterwards.
        show();
    }

    protected void show() {
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(false);
            // 为确保弹窗能够展示，需要首先进行弹窗显示操作
            // 否则Window无法获取因弹窗未显示而存在Window为null的问题
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            // The content view is set after show, when the window is available.
            window.setContentView(R.layout.apple_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is truncated to an int, so a 1080 px wide device gives 777.
            lp.width = (int)((double)DeviceUtil.getDeviceWidth() * 0.72);
            window.setAttributes(lp);
            mMessageText = (TextView) mAlertDialog.findViewById(R.id.tv_msg);
            mLeftButton = (TextView) mAlertDialog.findViewById(R.id.btn_left);
            mRightButton = (TextView) mAlertDialog.findViewById(R.id.btn_right);
            seperator = mAlertDialog.findViewById(R.id.seperator);
            /** 为方便外部直接使用AppleDialog，此处为按钮提供缺省点击事件，默认点击后直接dismiss dialog */
            if (mLeftButton != null) {
                mLeftButton.setOnClickListener(mDefaultListener);
            }
            if (mRightButton != null) {
                mRightButton.setOnClickListener(mDefaultListener);
            }
        }
    }

    private View.OnClickListener mDefaultListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            dismiss();
        }
    };

    /**
     * 关闭dialog
     */
    public void dismiss() {
        /** dismiss时将mDefaultListener去除，防止再次使用时，mDefaultListener与赋值监听出现问题 */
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

    /**
     * @return 判断dialog是否显示
     */
    public boolean isShowing() {
        // Reports false when no dialog was created.
        boolean isShow = false;
        if (mAlertDialog == null) {

        } else {
            isShow = mAlertDialog.isShowing();
        }
        return isShow;
    }

    /**
     * 提供多个字符串拼接方式显示信息,通过/n换行,第一个字符串起始不换行
     */
    public void setMessage(String... messages) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the parts with newlines, so ("a", "b") becomes "a\nb".
        for (int i = 0; i < messages.length; i++) {
            if (i == 0) {
                stringBuilder.append(messages[i]);
            } else {
                stringBuilder.append("\n").append(messages[i]);
            }
        }
        if (mMessageText != null) {
            mMessageText.setText(stringBuilder.toString());
        }
    }

    /**
     * 将两按钮变为单按钮，用于alert
     */
    public void setAlert() {
        // Hides only the left button and the separator, leaving the right button; both views must
        // have been found in the layout.
        mLeftButton.setVisibility(View.GONE);
        seperator.setVisibility(View.GONE);
    }

    /**
     * @param text 设置左按钮显示文字
     * @param listener 设置左按钮点击监听,为null时默认
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        if (mLeftButton != null) {
            mLeftButton.setText(text);

            // A null listener keeps whatever listener is already set, which is the default dismiss
            // unless dismiss has cleared it.
            if (listener != null) {
                mLeftButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * @param text 设置右按钮显示文字
     * @param listener 设置右按钮点击监听,为null时默认
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        if (mRightButton != null) {
            mRightButton.setText(text);
            if (listener != null) {
                mRightButton.setOnClickListener(listener);
            }
        }
    }
}
