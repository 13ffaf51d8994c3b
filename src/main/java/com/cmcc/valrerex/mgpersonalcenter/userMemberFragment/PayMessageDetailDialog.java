/*
 * Dialog that shows one message and closes when its confirm button is tapped. The text is fixed at
 * construction, and the view is inflated and filled only when onCreate runs init; no method
 * changes the text afterwards. The two constructors differ only in whether a theme resource is
 * passed to Dialog. The confirm button reports the click to UEMAgent before dismissing.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PayMessageDetailDialog extends Dialog {
    private Context mContext;
    private View mView;
    private String mMessageDetail;

    public PayMessageDetailDialog(Context context, String messageDetail) {
        super(context);
        mContext = context;
        mMessageDetail = messageDetail;
    }

    public PayMessageDetailDialog(Context context, String messageDetail, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mMessageDetail = messageDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the content here rather than in the constructor, so the view is created when the
        // dialog is created.
        init();
    }

    public void init() {
        // Inflated with no parent, so the dialog window decides the content's layout when
        // setContentView attaches it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_message_detail, null);
        setContentView(mView);
        TextView messageTextView = mView.findViewById(R.id.message_text);
        ImageView confirmButton = mView.findViewById(R.id.confirm_btn);
        messageTextView.setText(mMessageDetail);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Dismissing after the click is reported keeps each confirm tap recorded before
                // the dialog closes.
                dismiss();
            }
        });
    }
}
