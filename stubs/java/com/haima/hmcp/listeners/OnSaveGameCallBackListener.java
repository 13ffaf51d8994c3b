// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native).
package com.haima.hmcp.listeners;

public interface OnSaveGameCallBackListener {

    /**
     * isCompleted: the progress of the user's last session of the game has been saved.
     */
    void success(boolean isCompleted);

    void fail(String message);
}
