package com.valrerex.foundation.modularization.share.callback;

/**
 * Outcome of a share, with the platform code of the share implementation.
 */
public interface ShareCallbackListener {
    void onFaild(int type);
}
