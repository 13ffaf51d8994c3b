/*
 * Plain message object carrying one share way identifier string.
 */
package com.cmcc.valrerex.foundation.share.event;

public class ShareWayIdMessage {
    public String wayId;
}
