/*
 * Builds a dialog with a title text, a confirm button and a continue button, which the back key
 * and outside touches cannot close. The listener setters only store listeners, and the dialog gets
 * them in create. The text, visibility and centering setters change the views at once.
 * createHintFlowDialog binds both stored listeners, turns cancelling off and returns the dialog.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class HintFlowNoPhoneDialog extends Dialog {
    public HintFlowNoPhoneDialog(@NonNull Context context) {
        super(context);
    }

    public HintFlowNoPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Kept so the confirm centering method can read a dimension resource.
         */
        Context mContext;

        private HintFlowNoPhoneDialog mHintFlowDialog;

        private String mMessage;
        private View contentView;

        //继续播放按钮
        private Button mHintFlowContinueBt;
        private View.OnClickListener mHintFlowContinueClickListener;

        private Button mHintFlowConfirmBt;
        private View.OnClickListener mHintFlowConfirmClickListener;

        private TextView mHintFlowText;

        private View mLayout;


        public Builder(Context context) {
            this.mContext = context;

            // The dialog is created with the shared HintFlowDialogDialog theme; the layout is
            // attached at the end of this constructor.
            mHintFlowDialog = new HintFlowNoPhoneDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.hint_flow_no_phone_dialog, null);

            mHintFlowConfirmBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_no_phoen_confirm);
            mHintFlowContinueBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_no_phoen_continue);

            mHintFlowText = (TextView) mLayout.findViewById(R.id.hint_flow_no_phoen_title);

            // Full width of the dialog window, height wrapped to the content.
            mHintFlowDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setHintFlowContinueButton(View.OnClickListener listener) {
            mHintFlowContinueClickListener = listener;
            return this;
        }

        /**
         * Applied to the title view immediately, unlike the listeners, so call order relative to
         * createHintFlowDialog does not matter.
         */
        public Builder setHintFlowText(String text) {
            mHintFlowText.setText(text);
            return this;
        }

        /**
         * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it at
         * once.
         */
        public Builder setHintFlowContinueButtonVisible(int visible) {
            mHintFlowContinueBt.setVisibility(visible);
            return this;
        }

        /**
         * Edits the button's current layout params in place. The cast only succeeds when the
         * button's params are RelativeLayout params, and otherwise throws ClassCastException.
         */
        public Builder setHintFlowContinueButtonCenter() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHintFlowContinueBt.getLayoutParams();
            //RelativeLayout.LayoutParams参数设置规则，addRule()方法
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //设置margin,4个参数分别左、上、右、下
            params.setMargins(0, 0, 0, 0);

            // Setting the params back makes the view request a new layout with the changed rule
            // and margins.
            mHintFlowContinueBt.setLayoutParams(params);
            return this;
        }

        /**
         * Centers the confirm button horizontally with a bottom margin of the dp56 dimension.
         * getDimension returns pixels as a float, which the cast truncates to an int.
         */
        public Builder setHintFlowConfirmButtonCenter() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHintFlowConfirmBt.getLayoutParams();
            //RelativeLayout.LayoutParams参数设置规则，addRule()方法
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //设置margin,4个参数分别左、上、右、下
            params.setMargins(0, 0, 0, (int)mContext.getResources().getDimension(R.dimen.dp56));

            mHintFlowConfirmBt.setLayoutParams(params);
            return this;
        }

        /**
         * Applied to the button immediately.
         */
        public Builder setHintFlowConfirmButtonText(String text) {
            mHintFlowConfirmBt.setText(text);

            return this;
        }

        public Builder setHintFlowConfirmButtonVisible(int visible) {
            mHintFlowConfirmBt.setVisibility(visible);
            return this;
        }

        /**
         * Stored only; it reaches the confirm button in create.
         */
        public Builder setHintFlowConfirmButton(View.OnClickListener listener) {
            mHintFlowConfirmClickListener = listener;
            return this;
        }

        public HintFlowNoPhoneDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        /**
         * A listener that was never set is null, so that button gets no click handler.
         */
        private void create() {
            mHintFlowConfirmBt.setOnClickListener(mHintFlowConfirmClickListener);
            mHintFlowContinueBt.setOnClickListener(mHintFlowContinueClickListener);
            // With both flags false, neither the back key nor a touch outside closes the dialog.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);

        }
    }
}
