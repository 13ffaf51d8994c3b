package com.cmcc.valrerex.foundation.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of a phone-bill payment, held by the pay screens while such a payment is confirmed.
 */
public class FarePayDialog extends Dialog {

    public FarePayDialog(Context context) {
        super(context);
    }
}
