package com.cmcc.valrerex.mgpersonalcenter.gkmodule.dialog;

import android.content.Context;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * AlertView whose last argument tells whether a tap outside the buttons dismisses it.
 */
public class OPAlertView extends AlertView {

    public OPAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                       Context context, Style style, OnItemClickListener onItemClickListener,
                       boolean cancelable) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
        setCancelable(cancelable);
    }
}
