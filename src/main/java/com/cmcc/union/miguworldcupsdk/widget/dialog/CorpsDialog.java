/*
 * Shows a modal dialog from dialog_corps with a title, content text and ok and cancel buttons.
 * onCreate inflates the layout and looks up the views. The text setters only work after that
 * point, because before it the view fields are null and the calls are ignored. Button taps go to
 * the CorpsCallBack if one is set, and the dialog does not dismiss itself.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

public class CorpsDialog extends Dialog implements View.OnClickListener {

    private TextView mTvok;
    private TextView mTvcancel;
    private TextView mTvtitle;
    private TextView mTvcontnet;

    /**
     * Public, and also assignable through setCorpsCallBack. A null value means taps do nothing
     * beyond the UEMAgent report.
     */
    public CorpsCallBack corpsCallBack;

    public CorpsDialog(@NonNull Context context) {
        super(context);
    }

    public CorpsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CorpsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_corps);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        mTvok = (TextView) findViewById(R.id.corps_ok);
        mTvcancel = (TextView) findViewById(R.id.corps_cancel);
        mTvtitle = (TextView) findViewById(R.id.corps_title);
        mTvcontnet = (TextView) findViewById(R.id.corps_content);
        mTvok.setOnClickListener(this);
        mTvcancel.setOnClickListener(this);
    }

    /**
     * Does nothing until onCreate has run, which is normally on the first show(). The same applies
     * to the other text setters.
     */
    public void setOk(String ok) {
        if (mTvok != null) {
            mTvok.setText(ok);
        }
    }

    public void setCancel(String cancel) {
        if (mTvcancel != null) {
            mTvcancel.setText(cancel);
        }
    }

    public void setTitle(String title) {
        if (mTvtitle != null) {
            mTvtitle.setText(title);
        }
    }

    public void setContnet(String content) {
        if (mTvcontnet != null) {
            mTvcontnet.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // One listener serves both buttons. It branches on the view id, so any other view passed
        // in is ignored.
        int i = v.getId();
        if (i == R.id.corps_ok) {
            if (corpsCallBack != null) {
                corpsCallBack.corpsOk();
            }

        } else if (i == R.id.corps_cancel) {
            if (corpsCallBack != null) {
                corpsCallBack.corpsCancel();
            }

        }
    }

    public void setCorpsCallBack(CorpsCallBack corpsCallBack) {
        this.corpsCallBack = corpsCallBack;
    }

    public interface CorpsCallBack {
        void corpsOk();

        void corpsCancel();
    }
}
