/*
 * Shows a two-button dialog and passes each button press to a listener set by the caller. Neither
 * press dismisses the dialog here, so closing it is left to the listener. A touch outside the
 * dialog does not cancel it.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 游客模式弹窗
 */
public class GKCommonDialog extends Dialog implements View.OnClickListener {

    private TextView ok;
    private TextView cancel;

    public GKCommonDialog(@NonNull Context context) {
        super(context);
    }

    public GKCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gk_common);
        setCanceledOnTouchOutside(false);
        // init has to come after setContentView, because it looks up the buttons in that layout.
        init();
    }

    public void init() {
        ok = (TextView) findViewById(R.id.gk_ok);
        cancel = (TextView) findViewById(R.id.gk_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int i = view.getId();
        if (i == R.id.gk_ok) {
            // A press made before any listener is set is reported to UEMAgent and otherwise
            // ignored.
            if (gkDialogListen != null) {
                gkDialogListen.comfirm();
            }
        }else if (i == R.id.gk_cancel) {
            if (gkDialogListen != null) {
                gkDialogListen.cancel();
            }
        }
    }

    public interface GKDialogListen {
        void comfirm();
        void cancel();
    }

    /**
     * The listener is read when a press arrives, so setting or replacing it after the dialog is
     * shown takes effect on the next press.
     */
    public GKDialogListen gkDialogListen;
    public void setGkDialogListen(GKDialogListen gkDialogListen) {
        this.gkDialogListen = gkDialogListen;
    }
}
