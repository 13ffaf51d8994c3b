/*
 * Callback reporting a hardware error as a numeric type plus a message.
 */
package com.zendarel.mgvideo.listener;

public interface MGHardwareErrorListener {
    void onHardwareError(int type, String message);
}
