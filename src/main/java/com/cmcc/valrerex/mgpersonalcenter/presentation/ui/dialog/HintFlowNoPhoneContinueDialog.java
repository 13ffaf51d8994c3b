/*
 * Builds a two-button dialog that the back key and outside touches cannot close. The Builder
 * inflates the layout and attaches it in its constructor. The two listener setters only store
 * listeners. createHintFlowDialog binds the stored listeners to the confirm and continue buttons,
 * turns cancelling off and returns the same dialog instance.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class HintFlowNoPhoneContinueDialog extends Dialog {
    public HintFlowNoPhoneContinueDialog(@NonNull Context context) {
        super(context);
    }

    public HintFlowNoPhoneContinueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private HintFlowNoPhoneContinueDialog mHintFlowDialog;

        private String mMessage;
        private View contentView;

        //继续播放按钮
        private Button mHintFlowContinueBt;
        private View.OnClickListener mHintFlowContinueClickListener;
        //确认观看流量
        private Button mHintFlowConfirmBt;
        private View.OnClickListener mHintFlowConfirmClickListener;

        private View mLayout;


        public Builder(Context context) {
            // The dialog is created with the shared HintFlowDialogDialog theme; the layout is
            // attached at the end of this constructor.
            mHintFlowDialog = new HintFlowNoPhoneContinueDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.hint_flow_no_phone_continue_dialog, null);

            mHintFlowConfirmBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_no_phoen_continue_confirm);
            mHintFlowContinueBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_no_phoen_continue_continue);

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

        /**
         * Stored only; it reaches the continue button in create, so it must be set before
         * createHintFlowDialog.
         */
        public Builder setHintFlowContinueButton(View.OnClickListener listener) {
            mHintFlowContinueClickListener = listener;
            return this;
        }

        /**
         * Stored only; it reaches the confirm button in create.
         */
        public Builder setHintFlowConfirmButton(View.OnClickListener listener) {
            mHintFlowConfirmClickListener = listener;
            return this;
        }

        /**
         * Each call re-binds the stored listeners to the one dialog made in the constructor.
         */
        public HintFlowNoPhoneContinueDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        private void create() {
            // A listener that was never set is null, so that button gets no click handler.
            mHintFlowConfirmBt.setOnClickListener(mHintFlowConfirmClickListener);
            mHintFlowContinueBt.setOnClickListener(mHintFlowContinueClickListener);
            // With both flags false, neither the back key nor a touch outside closes the dialog.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);

        }
    }
}
