/*
 * Inflates a fixed two-button layout into a Dialog and forwards taps on its left and right buttons
 * to a CommonDialogListen. The setters return the dialog so they can be chained before show().
 * Every click is reported to UEMAgent first. Without a listener, clicks do nothing, and since the
 * dialog is not cancelable by outside taps it then stays open.
 */
package com.cmcc.valrerex.foundation.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Two-button question dialog (title, optional content view, left and right buttons). The buttons
 * only tell the CommonDialogListen; closing the dialog is left to it.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface CommonDialogListen {
        void left();

        void right();
    }

    private TextView title;
    private FrameLayout content;
    private CommonDialogListen dialogListen;

    public CommonDialog(@NonNull Context context) {
        super(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mgbase_dialog_common, null);
        // The content must be added before the findViewById calls below, which search the dialog's
        // window.
        addContentView(dialogView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // Outside taps do not close the dialog, so it stays open until code closes it.
        setCanceledOnTouchOutside(false);
        title = (TextView) findViewById(R.id.title_tv);
        content = (FrameLayout) findViewById(R.id.content_fl);
        findViewById(R.id.left_tv).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
    }

    /**
     * An empty title keeps the current one.
     */
    public CommonDialog setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
        return this;
    }

    /**
     * Adds the view under the title; null removes the content.
     */
    public CommonDialog setCustomView(View view) {
        if (view != null) {
            // Nothing is removed first, so repeated calls stack the views in the frame.
            content.addView(view);
        } else {
            content.removeAllViews();
        }
        return this;
    }

    public CommonDialog setDialogListen(CommonDialogListen dialogListen) {
        this.dialogListen = dialogListen;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The click is reported even when no listener is set.
        UEMAgent.onClick(v);
        if (dialogListen == null) {
            return;
        }
        if (v.getId() == R.id.left_tv) {
            dialogListen.left();
        } else if (v.getId() == R.id.right_tv) {
            dialogListen.right();
        }
    }
}
