/*
 * Callback that reports whether a dialog is now shown, as a single boolean.
 */
package com.cmcc.valrerex.foundation.task.interfaces;

public interface DialogIsShow {
    void isShow(boolean isShow);
}
