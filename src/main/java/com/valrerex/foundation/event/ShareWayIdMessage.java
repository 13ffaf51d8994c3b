/*
 * Message carrying one public, mutable share way id string.
 */
package com.valrerex.foundation.event;

public class ShareWayIdMessage {
    public String wayId;
}
