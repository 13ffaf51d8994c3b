/*
 * Callbacks that set the show and clickable flags and trigger the promotion click.
 */
package com.cmcc.valrerex.foundation.marking.listener;

public interface OnPrizeClickListener {
    void resetValueOfShow(boolean condition);

    void resetValueOfAbleClick(boolean condition);

    void click2Promotion();
}
