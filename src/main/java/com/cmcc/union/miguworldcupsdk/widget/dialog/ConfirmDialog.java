/*
 * Builds a modal two-button confirm dialog in the custom_dialog style. Builder setters collect the
 * title, button texts and a click listener, and create() inflates dialog_confirm and applies them
 * to a new ConfirmDialog. A null text leaves the layout's default. The buttons get click handlers
 * only if a listener was set before create(), and a tap only calls the listener, so dismissing is
 * up to the caller.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ConfirmDialog mConfirmDialog;
        private Context mContext;
        private String title, positive, negative;
        private DialogClickListener mDialogListener;

        public Builder(Context context) {
            this.mContext = context;
        }


        /**
         * Each call builds a new ConfirmDialog from the values set so far. Setters called
         * afterwards do not change a dialog that has already been built.
         */
        public ConfirmDialog create() {
            //通过Builder内部构造一个ConfirmDialog的实例，然后通过初始化ConfirmDialog来达到链式构建的目的
            mConfirmDialog = new ConfirmDialog(mContext, R.style.custom_dialog);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm, null);

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_positive = (TextView) view.findViewById(R.id.tv_positive);
            TextView tv_negative = (TextView) view.findViewById(R.id.tv_negative);
            if (title != null) {
                tv_title.setText(title);
            }

            if (negative != null) {
                tv_negative.setText(negative);
            }

            if (positive != null) {
                tv_positive.setText(positive);
            }

            // Without a listener neither button has a click handler, and the dialog can still be
            // closed with back, since only outside touches are disabled.
            if (mDialogListener != null) {
                tv_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        mDialogListener.clickPositive();
                    }
                });

                tv_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        mDialogListener.clickNegative();
                    }
                });

            }
            mConfirmDialog.setContentView(view);
            mConfirmDialog.setCanceledOnTouchOutside(false);
            return mConfirmDialog;
        }


        public Builder setDialogButtonClickListener(DialogClickListener mDialogListener) {
            this.mDialogListener = mDialogListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegativeText(String negative) {
            this.negative = negative;
            return this;
        }

        //定义点击Dialog上确定按钮和取消按钮点击事件的回调接口
        public interface DialogClickListener {
            void clickPositive();

            void clickNegative();
        }
    }
}
