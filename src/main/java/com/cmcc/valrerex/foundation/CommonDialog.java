/*
 * Confirm/cancel dialog built from dialog_gk_common: onCreate wires the gk_ok and gk_cancel views
 * to this dialog, and onClick sends each tap to the listener given by setGkDialogListen.
 */
package com.cmcc.valrerex.foundation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Confirm / cancel dialog of the GK (geek) screens. The buttons only tell the GKDialogListen;
 * closing the dialog is left to it.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface GKDialogListen {
        void comfirm();

        void cancel();
    }

    private GKDialogListen gkDialogListen;

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gk_common);
        // A touch outside the dialog leaves it open; the back key is not changed here.
        setCanceledOnTouchOutside(false);
        // Both ids must be in the layout: a missing one gives null, and setting its listener below
        // throws.
        TextView ok = (TextView) findViewById(R.id.gk_ok);
        TextView cancel = (TextView) findViewById(R.id.gk_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // With no listener set, a tap is only reported to UEMAgent above.
        if (gkDialogListen == null) {
            return;
        }
        if (view.getId() == R.id.gk_ok) {
            gkDialogListen.comfirm();
        } else if (view.getId() == R.id.gk_cancel) {
            gkDialogListen.cancel();
        }
    }

    public void setGkDialogListen(GKDialogListen gkDialogListen) {
        this.gkDialogListen = gkDialogListen;
    }
}
