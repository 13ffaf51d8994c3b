/*
 * Shows a confirmation dialog from the dialog_is_empty layout with a cancel and a clear button,
 * and forwards each tap to an optional ClearHistoryListen callback. The callback is read at click
 * time, so it can be set before or after the dialog is shown. With none set, taps do nothing
 * beyond the UEMAgent report.
 */
package com.cmcc.valrerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class ClearHistoryDialog extends Dialog implements View.OnClickListener {
    public ClearHistoryListen clearHistoryListen;

    public ClearHistoryDialog(@NonNull Context context) {
        super(context);
    }

    public ClearHistoryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ClearHistoryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_is_empty);
        setCanceledOnTouchOutside(false);//dialog外部不可点
        // The views exist only after setContentView, so initView must follow it.
        initView();
    }

    private void initView() {
        TextView cancle = (TextView) findViewById(R.id.tv_cancel_empty);
        TextView clear = (TextView) findViewById(R.id.tv_clear);

        cancle.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to UEMAgent before it is dispatched by view id.
        UEMAgent.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel_empty:
                if (clearHistoryListen != null) {
                    clearHistoryListen.cancle();
                }
                break;
            case R.id.tv_clear:
                if (clearHistoryListen != null) {
                    clearHistoryListen.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passing null stops both buttons from calling back.
     */
    public void setClearHistoryListen(ClearHistoryListen clearHistoryListen) {
        this.clearHistoryListen = clearHistoryListen;
    }

    /**
     * Taps on the cancel button call cancle and taps on the clear button call clear; neither tap
     * dismisses the dialog here.
     */
    public interface ClearHistoryListen {
        void cancle();

        void clear();
    }
}
