/*
 * Builds a dialog that shows a phone number and a subscription time above a single confirm button.
 * The Builder constructor inflates the layout, fills both text views and attaches the layout to
 * the dialog straight away. createHintFlowDialog then wires the confirm listener and turns off
 * cancelling. Call setHintFlowConfirmButton before createHintFlowDialog, because create reads the
 * listener field only at that moment.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class HintFlowUnsubsribeDialog extends Dialog {

    public HintFlowUnsubsribeDialog(@NonNull Context context) {
        super(context);
    }


    public HintFlowUnsubsribeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates the dialog and its views once, in the constructor, so each Builder yields a single
     * dialog instance and calling createHintFlowDialog twice returns the same object.
     */
    public static class Builder {
        private HintFlowUnsubsribeDialog mHintFlowDialog;
        private View mLayout;
        private Button mHintFlowConfirmBt;
        private String mMessage;

        private View contentView;

        private View.OnClickListener mHintFlowConfirmClickListener;

        private TextView mMobileNum;

        private TextView mMobileSubTime;

        public Builder(Context context, String mobileNum,String subTime) {
            mHintFlowDialog = new HintFlowUnsubsribeDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.hint_flow_unsubsribe_dialog, null);
            mHintFlowConfirmBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_no_phoen_confirm_inform);

            mMobileNum = (TextView) mLayout.findViewById(R.id.icon_hint_flow_right_phone_num);

            mMobileSubTime = (TextView) mLayout.findViewById(R.id.icon_hint_flow_right_inform_time);
            mMobileNum.setText(mobileNum);
            mMobileSubTime.setText(subTime);
            // The layout's width matches the dialog window and its height wraps the layout's
            // content.
            mHintFlowDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setHintFlowConfirmButton(View.OnClickListener listener) {
            this.mHintFlowConfirmClickListener = listener;
            return this;
        }


        public HintFlowUnsubsribeDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        private void create() {
            // A null listener leaves the confirm button without a click handler.
            mHintFlowConfirmBt.setOnClickListener(mHintFlowConfirmClickListener);
            // Back presses and taps outside the window do not close the dialog, so closing it
            // depends on other code, such as the confirm listener calling dismiss.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);
        }
    }
}
