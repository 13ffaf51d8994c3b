/*
 * Builds a data usage reminder dialog with up to three reminder rows and a bottom message, which
 * only its close button dismisses. Each row shows a remaining percentage and a prompt time read
 * from one object in a JSON array. The constructor inflates the layout, finds the rows and makes
 * the close button dismiss the dialog. createHintFlowDialog takes the row count from the array
 * length when the array is not null. It fills that many rows in order, hides the rest, picks the
 * message text for that count and turns cancelling off.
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

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class HintFlowDialog extends Dialog {
    public HintFlowDialog(@NonNull Context context) {
        super(context);
    }

    public HintFlowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private HintFlowDialog mHintFlowDialog;
        private String mMessage;
        private View contentView;

        //关闭按钮
        private Button mHintFlowConfirmBt;

        private View mLayout;

        //50% 10%流量提醒标题
        private RelativeLayout mHintFlow50Relat;
        private RelativeLayout mHintFlow10Relat;
        private RelativeLayout mHintFlow0Relat;

        private TextView mHintFlow50Tv;
        private TextView mHintFlow50Time;
        private TextView mHintFlow10Tv;
        private TextView mHintFlow10Time;
        private TextView mHintFlow0Tv;
        private TextView mHintFlow0Time;

        private TextView mHintFlowTx;
        /**
         * Count of rows to show, from 0 to 3. Whenever the list is not null, create replaces it
         * with the list length, so setHintType decides only after setHintList(null).
         */
        private int mHintType = 0;
        /**
         * Starts empty, so without setHintList the count becomes 0 and no rows are shown.
         */
        private JSONArray mHintList = new JSONArray();

        public Builder(Context context) {
            mHintFlowDialog = new HintFlowDialog(context, R.style.HintFlowDialogDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.hint_flow_dialog, null);

            //用户流量包50% 10%
            mHintFlow50Relat = (RelativeLayout) mLayout.findViewById(R.id.hint_flow_title_50p);
            mHintFlow10Relat = (RelativeLayout) mLayout.findViewById(R.id.hint_flow_title_10p);
            mHintFlow0Relat  = (RelativeLayout) mLayout.findViewById(R.id.hint_flow_title_0p);

            mHintFlow50Tv = (TextView) mLayout.findViewById(R.id.hint_flow_title_50p_text);
            mHintFlow50Time = (TextView) mLayout.findViewById(R.id.hint_flow_title_50p_time);
            mHintFlow10Tv = (TextView) mLayout.findViewById(R.id.hint_flow_title_10p_text);
            mHintFlow10Time = (TextView) mLayout.findViewById(R.id.hint_flow_title_10p_time);
            mHintFlow0Tv = (TextView) mLayout.findViewById(R.id.hint_flow_title_0p_text);
            mHintFlow0Time = (TextView) mLayout.findViewById(R.id.hint_flow_title_0p_time);

            mHintFlowTx = (TextView) mLayout.findViewById(R.id.hint_flow_data);

            mHintFlowConfirmBt = (Button) mLayout.findViewById(R.id.bt_hint_flow_confirm);
            // The close button dismisses the dialog itself; the back key and outside touches are
            // turned off in create.
            mHintFlowConfirmBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mHintFlowDialog.dismiss();
                }
            });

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

        public Builder setHintType(int type) {
            this.mHintType = type;
            return this;
        }

        /**
         * Element 0 fills the first row, element 1 the second and element 2 the third. Each
         * element is read as an object with "remain" and "promptTime" keys.
         */
        public Builder setHintList(JSONArray hintList) {
            this.mHintList = hintList;
            return this;
        }

        public HintFlowDialog createHintFlowDialog() {
            create();
            return mHintFlowDialog;
        }

        private void create() {
            // Example: an array of two objects sets mHintType to 2, which shows the first two rows
            // and hides the third.
            if (mHintList != null) {
                mHintType = mHintList.length();
            }
            // Counts above 3 match no branch, so the rows keep their layout defaults and the
            // message text is not set.
            if (mHintType == 3) {
                // A missing key or a non-object element throws; the error is logged and the rows
                // are still made visible below, keeping any text set before the failure.
                try {
                    JSONObject ditem = mHintList.getJSONObject(0);
                    JSONObject mitem = mHintList.getJSONObject(1);
                    JSONObject zitem = mHintList.getJSONObject(2);

                    // A "remain" of "50" is shown as "50%".
                    mHintFlow50Tv.setText(ditem.getString("remain") + "%");
                    mHintFlow50Time.setText(ditem.getString("promptTime"));
                    mHintFlow10Tv.setText(mitem.getString("remain") + "%");
                    mHintFlow10Time.setText(mitem.getString("promptTime"));

                    mHintFlow0Tv.setText(zitem.getString("remain") + "%");
                    mHintFlow0Time.setText(zitem.getString("promptTime"));

                } catch (Exception e){
                    LogUtil.e(e.toString());
                }

                mHintFlow50Relat.setVisibility(View.VISIBLE);
                mHintFlow10Relat.setVisibility(View.VISIBLE);
                mHintFlow0Relat.setVisibility(View.VISIBLE);
                // All three rows shown, with the run-out message.
                mHintFlowTx.setText(ApplicationContext.application.getString(R.string.mgpersonal_flow_run_out));
            } else if (mHintType == 2) {
                try {
                    JSONObject ditem = mHintList.getJSONObject(0);
                    JSONObject mitem = mHintList.getJSONObject(1);

                    mHintFlow50Tv.setText(ditem.getString("remain") + "%");
                    mHintFlow50Time.setText(ditem.getString("promptTime"));
                    mHintFlow10Tv.setText(mitem.getString("remain") + "%");
                    mHintFlow10Time.setText(mitem.getString("promptTime"));

                } catch (Exception e){
                    LogUtil.e(e.toString());
                }

                mHintFlow50Relat.setVisibility(View.VISIBLE);
                mHintFlow10Relat.setVisibility(View.VISIBLE);
                mHintFlow0Relat.setVisibility(View.GONE);
                // Two rows shown; the third row is removed from layout with GONE.
                mHintFlowTx.setText(ApplicationContext.application.getString(R.string.mgpersonal_0percent_warning_again));
            } else if (mHintType == 1) {
                try {
                    JSONObject ditem = mHintList.getJSONObject(0);

                    mHintFlow50Tv.setText(ditem.getString("remain") + "%");
                    mHintFlow50Time.setText(ditem.getString("promptTime"));

                } catch (Exception e){
                    LogUtil.e(e.toString());
                }

                mHintFlow50Relat.setVisibility(View.VISIBLE);
                mHintFlow10Relat.setVisibility(View.GONE);
                mHintFlow0Relat.setVisibility(View.GONE);
                // One row shown, with the message string for this count.
                mHintFlowTx.setText(ApplicationContext.application.getString(R.string.mgpersonal_10percent_warning_again));
            } else if (mHintType == 0) {
                // No reminder entries: all rows are hidden and only the message is shown.
                mHintFlow50Relat.setVisibility(View.GONE);
                mHintFlow10Relat.setVisibility(View.GONE);
                mHintFlow0Relat.setVisibility(View.GONE);
                mHintFlowTx.setText(ApplicationContext.application.getString(R.string.mgpersonal_50percent_warning_again));
            }

            // With both flags false, only the close button's dismiss call closes the dialog.
            mHintFlowDialog.setCancelable(false);
            mHintFlowDialog.setCanceledOnTouchOutside(false);
        }
    }
}
