/*
 * Builds a dialog that shows a scrollable block of detail text and a single button, and that the
 * back key and outside touches cannot close. The Builder inflates the layout and attaches it to
 * the dialog in its constructor. The listener setter only stores the listener.
 * createHintFlowDialog then binds that listener to the button, turns cancelling off and returns
 * the same dialog instance.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class HintBuyFlowDetailDialog extends Dialog {
    public HintBuyFlowDetailDialog(@NonNull Context context) {
        super(context);
    }

    public HintBuyFlowDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private HintBuyFlowDetailDialog mHintFlowDialog;

        private String mMessage;
        private View contentView;

        //继续查看
        private Button mHintBuyFlowDetailContinue;
        private View.OnClickListener mHintBuyFlowConfirmClickListener;

        private View mLayout;

        private TextView mHintBuyFlowDetail;


        public Builder(Context context) {
            // The dialog is created with the shared HintFlowDialogDialog theme before any content
            // exists; the inflated layout is attached at the end of this constructor.
            mHintFlowDialog = new HintBuyFlowDetailDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's own layout params are not applied; the
            // params passed to addContentView below decide its size instead.
            mLayout = inflater.inflate(R.layout.hint_buy_flow_detai_dialog, null);

            mHintBuyFlowDetailContinue = (Button) mLayout.findViewById(R.id.bt_hint_buy_flow_detail_continue);
            mHintBuyFlowDetail = (TextView) mLayout.findViewById(R.id.hint_buy_flow_detail_txt);

            // Lets the detail text scroll inside its own bounds when it is longer than the view's
            // height.
            mHintBuyFlowDetail.setMovementMethod(ScrollingMovementMethod.getInstance()) ;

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
         * Only stores the listener; it reaches the button when createHintFlowDialog runs, so it
         * must be set before that call.
         */
        public Builder setHintBuyFlowReadTextButton(View.OnClickListener listener) {
            mHintBuyFlowConfirmClickListener = listener;
            return this;
        }

        /**
         * Each call re-applies the stored listener and cancel flags to the one dialog made in the
         * constructor.
         */
        public HintBuyFlowDetailDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        private void create() {
            mHintBuyFlowDetailContinue.setOnClickListener(mHintBuyFlowConfirmClickListener);
            // With both flags false, neither the back key nor a touch outside the window closes
            // the dialog.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);
        }
    }
}
