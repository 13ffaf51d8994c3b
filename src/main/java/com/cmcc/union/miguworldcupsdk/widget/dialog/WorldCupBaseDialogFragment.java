package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * Base of the match page's dialogs: the subclass reads its size from its arguments into dialogWidth
 * and dialogHeight, and the window takes that size (when given) on a transparent background.
 */
public class WorldCupBaseDialogFragment extends DialogFragment {
    protected int dialogWidth;
    protected int dialogHeight;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && dialogWidth != 0 && dialogHeight != 0) {
            window.setLayout(dialogWidth, dialogHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
