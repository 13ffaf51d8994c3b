/*
 * Callback telling that a red-packet ad has finished, and whether it was clicked.
 */
package com.cmcc.valrerex.foundation.redpacket;

public interface IRedPacketAdCompleteListener {
    void onAdComplete(boolean isClickAd);
}
