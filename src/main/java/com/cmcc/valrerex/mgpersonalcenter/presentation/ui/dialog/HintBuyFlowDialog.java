/*
 * Builds a purchase prompt dialog that the back key and outside touches cannot close. It shows a
 * phone number, two checkboxes, two rule text views, a confirm button and a continue button. The
 * constructor inflates the layout and fills the number and rule texts. It also binds both checkbox
 * handlers, which keep the public flags bNoNext and bAlreadyRead in step with the boxes. The
 * no-next choice is also written to shared preferences. The listener setters only store listeners.
 * createHintFlowDialog binds all four listeners to their views, turns cancelling off and returns
 * the dialog.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.zendarel.uem.amberio.UEMAgent;

public class HintBuyFlowDialog extends Dialog {
    public HintBuyFlowDialog(@NonNull Context context) {
        super(context);
    }

    public HintBuyFlowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private HintBuyFlowDialog mHintFlowDialog;

        private String mMessage;
        private View contentView;

        //继续观看
        private Button mHintBuyFlowContinueBt;
        private View.OnClickListener mHintBuyFlowContinueClickListener;
        //确认购买
        private Button mHintBuyFlowConfirmBt;
        private View.OnClickListener mHintBuyFlowConfirmClickListener;

        private View mLayout;

        //记住免提
        private CheckBox mHintBuyFlowNoNext;
        /**
         * Mirrors the no-next checkbox after each click; the same value is saved to shared
         * preferences in its handler.
         */
        public  boolean bNoNext = false;
        //阅读规则
        private CheckBox mHintBuyFlowAlreadRead;
        /**
         * Replaced with the read checkbox's checked state by that box's click handler, including
         * the simulated click at the end of setup.
         */
        public  boolean bAlreadyRead = true;
        //规则标题
        private TextView mHintBuyFlowReadText;
        //规则内容
        private TextView mHintBuyFlowText;
        private View.OnClickListener mHintBuyFlowReadTextClickListener;
        private View.OnClickListener mHintBuyFlowTextClickListener;
        //移动号码
        private TextView mHintBuyFlowMoblieNum;

        /**
         * phone is shown unchanged in the number text view.
         */
        public Builder(Context context, String phone) {
            mHintFlowDialog = new HintBuyFlowDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.hint_buy_flow_dialog, null);

            mHintBuyFlowConfirmBt = (Button) mLayout.findViewById(R.id.bt_hint_buy_flow_confirm);
            mHintBuyFlowContinueBt = (Button) mLayout.findViewById(R.id.bt_hint_buy_flow_continue);
            mHintBuyFlowNoNext = (CheckBox) mLayout.findViewById(R.id.hint_buy_flow_no_next);
            mHintBuyFlowAlreadRead = (CheckBox) mLayout.findViewById(R.id.hint_buy_flow_read_checkbox);
            mHintBuyFlowMoblieNum = (TextView) mLayout.findViewById(R.id.hint_buy_flow_moblie_num);

            mHintBuyFlowMoblieNum.setText(phone);

            // Each click reads the box's new checked state, not a toggle of the old flag, so the
            // flag cannot drift from the box.
            mHintBuyFlowNoNext.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    bNoNext = mHintBuyFlowNoNext.isChecked();
                    // The application context is used so the stored value outlives this dialog;
                    // any reader must use the same "key_4g_plus_title" key and a boolean type.
                    SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext()).setValue("key_4g_plus_title", bNoNext);
                }
            });

            // The confirm button's background switches between two selectors to show whether the
            // rules are accepted; only the background changes here.
            mHintBuyFlowAlreadRead.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    bAlreadyRead = mHintBuyFlowAlreadRead.isChecked();
                    if (mHintBuyFlowAlreadRead.isChecked()) {
                        mHintBuyFlowConfirmBt.setBackgroundResource(R.drawable.bt_hint_flow_no_phone_confirm_selector);
                    } else {
                        mHintBuyFlowConfirmBt.setBackgroundResource(R.drawable.bt_hint_flow_no_phone_confirm_selector_no);
                    }
                }
            });

            // Runs after the listener is set, so the handler above updates bAlreadyRead and the
            // confirm background from the checkbox's state as the dialog is built.
            UEMAgent.performClick(mHintBuyFlowAlreadRead);

            String hasReadRule = ApplicationContext.application.getString(R.string.mgpersonal_has_read_rule);
            String ruleContext = ApplicationContext.application.getString(R.string.mgpersonal_rule_content);

            mHintBuyFlowReadText = (TextView) mLayout.findViewById(R.id.hint_buy_flow_read_text);
            mHintBuyFlowText = (TextView) mLayout.findViewById(R.id.hint_buy_flow_txt);

            // Html.fromHtml renders any markup in the string resources as styled text.
            mHintBuyFlowReadText.setText(Html.fromHtml(hasReadRule));
            mHintBuyFlowText.setText(Html.fromHtml(ruleContext));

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

        public Builder setHintBuyFlowConfirmButton(View.OnClickListener listener) {
            mHintBuyFlowConfirmClickListener = listener;
            return this;
        }

        public Builder setHintBuyFlowContinueButton(View.OnClickListener listener) {
            mHintBuyFlowContinueClickListener = listener;
            return this;
        }

        /**
         * Bound to the rule title text view in create.
         */
        public Builder setHintBuyFlowReadTextButton(View.OnClickListener listener) {
            mHintBuyFlowReadTextClickListener = listener;
            return this;
        }

        /**
         * Bound to the rule content text view in create.
         */
        public Builder setHintBuyFlowTextButton(View.OnClickListener listener) {
            mHintBuyFlowTextClickListener = listener;
            return this;
        }

        public HintBuyFlowDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        /**
         * A setter that was never called leaves its field null, so that view gets a null click
         * listener.
         */
        private void create() {
            mHintBuyFlowReadText.setOnClickListener(mHintBuyFlowReadTextClickListener);
            mHintBuyFlowText.setOnClickListener(mHintBuyFlowTextClickListener);
            mHintBuyFlowConfirmBt.setOnClickListener(mHintBuyFlowConfirmClickListener);
            mHintBuyFlowContinueBt.setOnClickListener(mHintBuyFlowContinueClickListener);

            // With both flags false, neither the back key nor a touch outside closes the dialog.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);

        }
    }
}
